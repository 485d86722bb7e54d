// Stand-in for Forge's FMLJavaModLoadingContext: while a mod class is being constructed, get()
// gives the context of that mod, with its own mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
	private static FMLJavaModLoadingContext current;
	private final IEventBus modEventBus = new IEventBus();

	public static FMLJavaModLoadingContext get() {
		return current;
	}

	public IEventBus getModEventBus() {
		return modEventBus;
	}

	/** Constructs the mod class in a new context and gives back its mod event bus. */
	public static IEventBus construct(Class<?> modClass) throws ReflectiveOperationException {
		current = new FMLJavaModLoadingContext();
		try {
			modClass.getConstructor().newInstance();
			return current.modEventBus;
		} finally {
			current = null;
		}
	}
}
