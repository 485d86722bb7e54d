// Stand-in for Minecraft's Direction, the side a capability is asked for; no code here passes one.
package net.minecraft.util;

public enum Direction {
}
