// Stand-in for Minecraft's World: its dimension key and its side; the keys of the three worlds.
package net.minecraft.world;

import net.minecraft.util.RegistryKey;

public abstract class World implements IWorld {
	public static final RegistryKey<World> field_234918_g_ = new RegistryKey<>("overworld");
	public static final RegistryKey<World> field_234919_h_ = new RegistryKey<>("the_nether");
	public static final RegistryKey<World> field_234920_i_ = new RegistryKey<>("the_end");
	public final boolean field_72995_K;
	private final RegistryKey<World> dimension;

	protected World(RegistryKey<World> dimension, boolean isClientSide) {
		this.dimension = dimension;
		field_72995_K = isClientSide;
	}

	public RegistryKey<World> func_234923_W_() {
		return dimension;
	}

	@Override
	public boolean func_201670_d() {
		return field_72995_K;
	}
}
