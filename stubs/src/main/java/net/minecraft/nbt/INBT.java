// Stand-in for Minecraft's INBT, the type of every NBT tag.
package net.minecraft.nbt;

public interface INBT {
}
