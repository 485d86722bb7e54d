/*
 * Adds the /home command; running it hands the entity and world of the command source to
 * HomeCommandExecutedProcedure.
 */
package com.quarara.extracommands.command;

import com.quarara.extracommands.ExtraCommandsModElements;
import com.quarara.extracommands.procedures.HomeCommandExecutedProcedure;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@ExtraCommandsModElements.ModElement.Tag
public class HomeCommand extends ExtraCommandsModElements.ModElement {
	public HomeCommand(ExtraCommandsModElements instance) {
		// Sort id 1 only orders this element in the mod's list; it has no effect on the command.
		super(instance, 1);
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(procedureCommand("home", HomeCommandExecutedProcedure::executeProcedure));
	}
}
