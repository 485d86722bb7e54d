/*
 * Saves the position and dimension of whoever ran /sethome as their home and tells a player it is
 * set. It is only reached through the command; unlike PlayerDies, its constructor subscribes to no
 * bus.
 */
package com.quarara.extracommands.procedures;

import com.quarara.extracommands.ExtraCommandsMod;
import com.quarara.extracommands.ExtraCommandsModElements;
import com.quarara.extracommands.ExtraCommandsModVariables;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.IWorld;

@ExtraCommandsModElements.ModElement.Tag
public class SetHomeCommandExecutedProcedure extends ExtraCommandsModElements.ModElement {
	public SetHomeCommandExecutedProcedure(ExtraCommandsModElements instance) {
		super(instance, 8);
	}

	/**
	 * Expects the keys "entity" (an Entity) and "world" (an IWorld, the one the entity is in).
	 * Stores the entity's position and dimension as its home.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// From the console the entity is null, so the call ends here with no warning and no home
		// stored.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				ExtraCommandsMod.LOGGER.warn("Failed to load dependency entity for procedure SetHomeCommandExecuted!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				ExtraCommandsMod.LOGGER.warn("Failed to load dependency world for procedure SetHomeCommandExecuted!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		IWorld world = (IWorld) dependencies.get("world");
		ExtraCommandsModVariables.PlayerVariables variables = entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new ExtraCommandsModVariables.PlayerVariables());
		// Example: running it at 10 70 -5 in the nether stores homex 10, homey 70, homez -5 and
		// HomeDimension -1.
		variables.homex = entity.func_226277_ct_();
		variables.homey = entity.func_226278_cu_();
		variables.homez = entity.func_226281_cx_();
		variables.HomeDimension = ExtraCommandsModVariables.dimensionNumber(world);
		// The home is stored before this check, so it is set even when no message is sent, as for
		// an entity that is not a player.
		if ((entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())) {
			((PlayerEntity) entity).func_146105_b(new StringTextComponent(("\u00A7a\u00A7lHome set!")), (true));
		}
	}
}
