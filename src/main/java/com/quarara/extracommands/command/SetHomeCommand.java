/*
 * Adds /sethome, which stores the runner's current position as home through
 * SetHomeCommandExecutedProcedure.
 */
package com.quarara.extracommands.command;

import com.quarara.extracommands.ExtraCommandsModElements;
import com.quarara.extracommands.procedures.SetHomeCommandExecutedProcedure;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@ExtraCommandsModElements.ModElement.Tag
public class SetHomeCommand extends ExtraCommandsModElements.ModElement {
	public SetHomeCommand(ExtraCommandsModElements instance) {
		super(instance, 7);
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void registerCommand(RegisterCommandsEvent event) {
		// Run from the server console, the source has no entity, so the procedure gets a null
		// entity and returns at once without a warning.
		event.getDispatcher().register(procedureCommand("sethome", SetHomeCommandExecutedProcedure::executeProcedure));
	}
}
