/*
 * Records where an entity died as its death point, which /deathtp later reads. onEntityDeath,
 * subscribed on the game bus by the constructor, packs the dying entity and its world into the
 * same map the command procedures take and calls executeProcedure.
 */
package com.quarara.extracommands.procedures;

import com.quarara.extracommands.ExtraCommandsMod;
import com.quarara.extracommands.ExtraCommandsModElements;
import com.quarara.extracommands.ExtraCommandsModVariables;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.world.IWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@ExtraCommandsModElements.ModElement.Tag
public class PlayerDiesProcedure extends ExtraCommandsModElements.ModElement {
	public PlayerDiesProcedure(ExtraCommandsModElements instance) {
		super(instance, 9);
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void onEntityDeath(LivingDeathEvent event) {
		// Fires for every living entity, not only players; entities without the capability end up
		// writing to a throwaway object.
		Entity entity = event.getEntityLiving();
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("entity", entity);
		dependencies.put("world", entity.field_70170_p);
		executeProcedure(dependencies);
	}

	/**
	 * Expects the keys "entity" (an Entity) and "world" (an IWorld, the one the entity died in).
	 * Stores where the entity died as its death point.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key present with a null value returns silently; only a key absent from the map logs
		// the warning.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				ExtraCommandsMod.LOGGER.warn("Failed to load dependency entity for procedure PlayerDies!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				ExtraCommandsMod.LOGGER.warn("Failed to load dependency world for procedure PlayerDies!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		IWorld world = (IWorld) dependencies.get("world");
		// For a player this is the live object in its capability, so the writes below are kept,
		// and clonePlayer carries them to the respawned player.
		ExtraCommandsModVariables.PlayerVariables variables = entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new ExtraCommandsModVariables.PlayerVariables());
		variables.deathx = entity.func_226277_ct_();
		variables.deathy = entity.func_226278_cu_();
		variables.deathz = entity.func_226281_cx_();
		// Example: dying in the end at 20 60 30 stores deathx 20, deathy 60, deathz 30 and
		// DeathDimension 1.
		variables.DeathDimension = ExtraCommandsModVariables.dimensionNumber(world);
	}
}
