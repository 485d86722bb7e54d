// Stand-in for Forge's FMLCommonSetupEvent, posted on each mod's bus after every mod is made.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
