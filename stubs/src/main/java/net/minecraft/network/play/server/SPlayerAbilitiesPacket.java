// Stand-in for Minecraft's packet that sends the player's abilities to the client.
package net.minecraft.network.play.server;

import net.minecraft.entity.player.PlayerAbilities;
import net.minecraft.network.IPacket;

public class SPlayerAbilitiesPacket implements IPacket<Object> {
	public SPlayerAbilitiesPacket(PlayerAbilities abilities) {
	}

	@Override
	public String toString() {
		return "player abilities";
	}
}
