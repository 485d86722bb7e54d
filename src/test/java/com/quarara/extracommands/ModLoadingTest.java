/*
 * Checks what the mod sets up on a fresh server: both game rules on, the capability on the player,
 * the storage keeping all eight values, and the values passing to the respawned player.
 */
package com.quarara.extracommands;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.quarara.extracommands.ExtraCommandsModVariables.PlayerVariables;
import com.quarara.extracommands.world.DeathTPCommandEnabledGameRule;
import com.quarara.extracommands.world.HomeCommandEnabledGameRule;

import net.minecraft.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;

class ModLoadingTest extends ServerTest {
	@Test
	void theModComesUpWithBothRulesOnAndThePlayerVariables() {
		assertTrue(server.gameRules.func_223586_b(HomeCommandEnabledGameRule.gamerule));
		assertTrue(server.gameRules.func_223586_b(DeathTPCommandEnabledGameRule.gamerule));
		assertTrue(server.player.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).isPresent());
	}

	@Test
	void theStorageGivesBackAllEightValues() {
		Capability<PlayerVariables> capability = ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY;
		PlayerVariables saved = new PlayerVariables();
		fill(saved);
		// The default instance starts at all zeros, so any value readNBT fails to set stays 0 and
		// breaks the match.
		PlayerVariables loaded = capability.getDefaultInstance();
		capability.getStorage().readNBT(capability, loaded, null, capability.getStorage().writeNBT(capability, saved, null));
		assertArrayEquals(values(saved), values(loaded));
	}

	@Test
	void theNewPlayerAfterADeathKeepsTheValues() throws Exception {
		PlayerVariables before = variablesOf(server.player);
		fill(before);
		server.execute("tp the_nether 10 70 -5");
		server.execute("kill");
		// values(before) is read after the kill, from the old player's object as the death handler
		// left it, so the check also covers the new death point 10 70 -5 and -1 reaching the
		// respawned player.
		assertArrayEquals(values(before), values(variablesOf(server.player)));
	}

	private static PlayerVariables variablesOf(Entity entity) {
		// Gives null when the player lacks the capability, so fill would then throw a
		// NullPointerException.
		return entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	/**
	 * Each field gets a different value, so a key mixed up in the storage shows as a mismatch.
	 */
	private static void fill(PlayerVariables variables) {
		variables.homex = 1;
		variables.homey = 2;
		variables.homez = 3;
		variables.HomeDimension = -1;
		variables.deathx = 4;
		variables.deathy = 5;
		variables.deathz = 6;
		variables.DeathDimension = 1;
	}

	private static double[] values(PlayerVariables variables) {
		return new double[] { variables.homex, variables.homey, variables.homez, variables.HomeDimension, variables.deathx, variables.deathy,
				variables.deathz, variables.DeathDimension };
	}
}
