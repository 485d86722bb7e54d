// Stand-in for Minecraft's packet that sets the player's position and rotation on the client.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;

public class SPlayerPositionLookPacket implements IPacket<Object> {
	private final String text;

	public SPlayerPositionLookPacket(double x, double y, double z, float yaw, float pitch) {
		text = "position " + x + " " + y + " " + z + ", rotation " + yaw + " " + pitch;
	}

	@Override
	public String toString() {
		return text;
	}

	/** Which values are relative; the code here sends none, so every value is absolute. */
	public enum Flags {
	}
}
