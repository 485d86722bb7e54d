// Stand-in for Minecraft's IPacket; each packet's toString is what the stand-in prints of it.
package net.minecraft.network;

public interface IPacket<T> {
}
