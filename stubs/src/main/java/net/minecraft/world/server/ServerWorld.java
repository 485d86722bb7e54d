// Stand-in for Minecraft's ServerWorld: a server-side world of one server, with a spawn point.
package net.minecraft.world.server;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.storage.IWorldInfo;

public class ServerWorld extends World {
	public final MinecraftServer server;
	private final BlockPos spawn;

	public ServerWorld(MinecraftServer server, RegistryKey<World> dimension, BlockPos spawn) {
		super(dimension, false);
		this.server = server;
		this.spawn = spawn;
	}

	@Override
	public IWorldInfo func_72912_H() {
		return () -> server.gameRules;
	}

	public BlockPos func_241135_u_() {
		return spawn;
	}
}
