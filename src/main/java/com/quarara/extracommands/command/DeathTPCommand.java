/*
 * Registers /deathtp, which passes the running entity and world to DeathTPCommandExecutedProcedure
 * through procedureCommand.
 */
package com.quarara.extracommands.command;

import com.quarara.extracommands.ExtraCommandsModElements;
import com.quarara.extracommands.procedures.DeathTPCommandExecutedProcedure;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@ExtraCommandsModElements.ModElement.Tag
public class DeathTPCommand extends ExtraCommandsModElements.ModElement {
	public DeathTPCommand(ExtraCommandsModElements instance) {
		super(instance, 5);
		// Subscribing here is what lets registerCommand receive RegisterCommandsEvent; the element
		// list creates this object while the mod is constructed.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(procedureCommand("deathtp", DeathTPCommandExecutedProcedure::executeProcedure));
	}
}
