/*
 * Gives each test a new server before it runs, so player values, game rules and messages never
 * carry over, and offers checks on the player's last message and place.
 */
package com.quarara.extracommands;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/** Starts the stand-in server with the mod, as the README's start command does. */
abstract class ServerTest {
	protected MinecraftServer server;

	@BeforeEach
	void startServer() throws Exception {
		server = new MinecraftServer();
	}

	protected String lastMessage() {
		List<String> messages = server.player.messages;
		// Null when nothing was sent, so an assertEquals on text fails rather than throwing.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	protected void assertPlayerAt(RegistryKey<World> dimension, double x, double y, double z) {
		assertSame(dimension, server.player.field_70170_p.func_234923_W_());
		// Doubles are compared exactly, with no tolerance.
		assertArrayEquals(new double[] { x, y, z },
				new double[] { server.player.func_226277_ct_(), server.player.func_226278_cu_(), server.player.func_226281_cx_() });
	}
}
