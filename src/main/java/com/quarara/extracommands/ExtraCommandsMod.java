package com.quarara.extracommands;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("extracommands")
public class ExtraCommandsMod {
	public static final Logger LOGGER = LogManager.getLogger(ExtraCommandsMod.class);
	public final ExtraCommandsModElements elements;

	public ExtraCommandsMod() {
		elements = new ExtraCommandsModElements();
		// The capability is registered on common setup, on the mod bus; players get it, and keep
		// it through a respawn, on the game's bus.
		ExtraCommandsModVariables variables = new ExtraCommandsModVariables();
		FMLJavaModLoadingContext.get().getModEventBus().register(variables);
		MinecraftForge.EVENT_BUS.register(variables);
	}
}
