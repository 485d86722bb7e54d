/*
 * Drives /deathtp on a server: a player who died in the end is sent back there after the delay,
 * and no move happens without a death point or with deathTPCommandEnabled off.
 */
package com.quarara.extracommands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.potion.Effects;
import net.minecraft.world.World;

class DeathTPCommandTest extends ServerTest {
	@Test
	void deathtpMovesTheRespawnedPlayerToWhereItDiedInTheEnd() throws Exception {
		server.execute("tp the_end 20 60 30");
		server.execute("kill");
		// The kill respawns the player at the overworld spawn, 0 64 0, while the death point 20 60
		// 30 in dimension 1 is kept.
		assertPlayerAt(World.field_234918_g_, 0, 64, 0);
		server.execute("/deathtp");
		assertEquals("\u00A7a\u00A7lTeleporting to death point...", lastMessage());
		assertEquals(Effects.field_76431_k, server.player.func_70651_bq().iterator().next().effect);
		server.execute("tick 100");
		assertPlayerAt(World.field_234920_i_, 20, 60, 30);
		assertEquals("\u00A7a\u00A7lTeleported to death point!", lastMessage());
	}

	@Test
	void deathtpDoesNotMoveThePlayerWithoutADeathPointOrWithTheRuleOff() throws Exception {
		server.execute("/deathtp");
		assertEquals("\u00A7c\u00A7lYou don't have a death point!", lastMessage());
		server.execute("tick 100");
		assertPlayerAt(World.field_234918_g_, 0, 64, 0);

		server.execute("tp the_end 20 60 30");
		server.execute("kill");
		// The death point now exists, so the refusal here comes from the rule alone.
		server.execute("gamerule deathTPCommandEnabled false");
		server.execute("/deathtp");
		assertEquals("\u00A7c\u00A7lThis command is not enabled!", lastMessage());
		server.execute("tick 100");
		assertPlayerAt(World.field_234918_g_, 0, 64, 0);
	}
}
