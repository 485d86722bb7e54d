/*
 * Checks /home on a server: the wait before the move, the move to a home set in another dimension,
 * the refusals without a home or with homeCommandEnabled off, and the warning when the procedure
 * is called without an entity.
 */
package com.quarara.extracommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import com.quarara.extracommands.procedures.HomeCommandExecutedProcedure;

import net.minecraft.potion.Effects;
import net.minecraft.world.World;

class HomeCommandTest extends ServerTest {
	@Test
	void homeMovesThePlayerToTheHomeSetInTheNetherOnTheHundredthTick() throws Exception {
		server.execute("tp the_nether 10 70 -5");
		server.execute("/sethome");
		server.execute("tp overworld 0 64 0");
		server.execute("/home");
		assertEquals("\u00A76\u00A7lTeleporting home, please wait...", lastMessage());
		assertEquals(Effects.field_76431_k, server.player.func_70651_bq().iterator().next().effect);
		// After 99 ticks the player must still be at spawn and after one more in the nether,
		// pinning the move to exactly the hundredth tick.
		server.execute("tick 99");
		assertPlayerAt(World.field_234918_g_, 0, 64, 0);
		server.execute("tick 1");
		assertPlayerAt(World.field_234919_h_, 10, 70, -5);
		assertEquals("\u00A7a\u00A7lTeleported home!", lastMessage());
	}

	@Test
	void homeDoesNotMoveThePlayerWithoutAHomeOrWithTheRuleOff() throws Exception {
		server.execute("/home");
		assertEquals("\u00A7c\u00A7lHome has not been set yet!", lastMessage());
		server.execute("tick 100");
		assertPlayerAt(World.field_234918_g_, 0, 64, 0);

		server.execute("tp the_nether 10 70 -5");
		server.execute("/sethome");
		server.execute("tp overworld 0 64 0");
		// A home is set here, so only the rule can cause the refusal.
		server.execute("gamerule homeCommandEnabled false");
		server.execute("/home");
		assertEquals("\u00A7c\u00A7lThis command is not enabled!", lastMessage());
		server.execute("tick 100");
		assertPlayerAt(World.field_234918_g_, 0, 64, 0);
	}

	@Test
	void aCallWithoutAnEntityLogsTheWarningAndDoesNothing() {
		// The warning is looked for in what is printed to System.out, so the stream is swapped for
		// the call and put back in finally even if the call throws.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			// The map has no "entity" key at all, which takes the warning branch; a key with a
			// null value would return silently.
			HomeCommandExecutedProcedure.executeProcedure(Collections.singletonMap("world", server.player.field_70170_p));
		} finally {
			System.setOut(console);
		}
		assertTrue(out.toString().contains("Failed to load dependency entity for procedure HomeCommandExecuted!"), out.toString());
		assertTrue(server.player.messages.isEmpty());
	}
}
