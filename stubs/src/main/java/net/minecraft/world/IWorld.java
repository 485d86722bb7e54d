// Stand-in for Minecraft's IWorld.
package net.minecraft.world;

import net.minecraft.world.storage.IWorldInfo;

public interface IWorld {
	IWorldInfo func_72912_H();

	boolean func_201670_d();
}
