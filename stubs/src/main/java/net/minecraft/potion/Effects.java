// Stand-in for Minecraft's Effects, the game's potion effects: only the one the mod gives.
package net.minecraft.potion;

public class Effects {
	public static final Effect field_76431_k = new Effect("nausea");
}
