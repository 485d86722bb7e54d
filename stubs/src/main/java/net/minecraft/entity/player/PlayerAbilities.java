// Stand-in for Minecraft's PlayerAbilities: only sent to the client, never read here.
package net.minecraft.entity.player;

public class PlayerAbilities {
}
