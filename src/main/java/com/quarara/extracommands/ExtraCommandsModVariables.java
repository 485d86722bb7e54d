/*
 * Keeps a home point and a death point per player, each as x, y, z and a dimension number, in a
 * Forge capability. init registers it at common setup, which lets Forge fill
 * PLAYER_VARIABLES_CAPABILITY; onAttachCapabilities gives each new player a provider holding one
 * PlayerVariables; clonePlayer copies the values to the player made on respawn. Every save, load
 * and copy goes through PlayerVariablesStorage.
 */
package com.quarara.extracommands;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.util.Direction;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public class ExtraCommandsModVariables {
	/**
	 * Null until the capability is registered; the provider's field initialiser and clonePlayer
	 * dereference it, so it must be set before any player is made.
	 */
	@CapabilityInject(PlayerVariables.class)
	public static Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = null;

	@SubscribeEvent
	public void init(FMLCommonSetupEvent event) {
		// PlayerVariables::new is the default factory that getDefaultInstance calls in the
		// provider, so each new player starts with all eight values at 0.
		CapabilityManager.INSTANCE.register(PlayerVariables.class, new PlayerVariablesStorage(), PlayerVariables::new);
	}

	@SubscribeEvent
	public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
		// Only players get the provider; any other entity's getCapability comes back empty, so the
		// procedures' orElse hands such entities a throwaway object.
		if (event.getObject() instanceof PlayerEntity)
			event.addCapability(new ResourceLocation("extracommands", "player_variables"), new PlayerVariablesProvider());
	}

	/** The new player made on a respawn, after a death too, keeps the old one's values. */
	@SubscribeEvent
	public void clonePlayer(PlayerEvent.Clone event) {
		// If either player lacks the capability, orElse gives a fresh all-zero object: copying
		// from it writes zeros, and copying into it is lost.
		PlayerVariables original = event.getOriginal().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
		PlayerVariables clone = event.getPlayer().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
		Capability.IStorage<PlayerVariables> storage = PLAYER_VARIABLES_CAPABILITY.getStorage();
		// The copy goes through writeNBT then readNBT, so a field added to PlayerVariables
		// survives respawn only if both storage methods handle it.
		storage.readNBT(PLAYER_VARIABLES_CAPABILITY, clone, null, storage.writeNBT(PLAYER_VARIABLES_CAPABILITY, original, null));
	}

	/** The number that HomeDimension and DeathDimension hold for a world: 0 overworld, -1 nether, 1 end. */
	public static double dimensionNumber(IWorld world) {
		// The cast throws ClassCastException for an IWorld that is not a World.
		RegistryKey<World> dimension = ((World) world).func_234923_W_();
		// Any other dimension key gives 0, so such a dimension reads the same as the overworld.
		return dimension == World.field_234919_h_ ? -1 : dimension == World.field_234920_i_ ? 1 : 0;
	}

	private static class PlayerVariablesStorage implements Capability.IStorage<PlayerVariables> {
		@Override
		public INBT writeNBT(Capability<PlayerVariables> capability, PlayerVariables instance, Direction side) {
			CompoundNBT nbt = new CompoundNBT();
			nbt.func_74780_a("homex", instance.homex);
			nbt.func_74780_a("homey", instance.homey);
			nbt.func_74780_a("homez", instance.homez);
			nbt.func_74780_a("HomeDimension", instance.HomeDimension);
			nbt.func_74780_a("deathx", instance.deathx);
			nbt.func_74780_a("deathy", instance.deathy);
			nbt.func_74780_a("deathz", instance.deathz);
			nbt.func_74780_a("DeathDimension", instance.DeathDimension);
			return nbt;
		}

		@Override
		public void readNBT(Capability<PlayerVariables> capability, PlayerVariables instance, Direction side, INBT inbt) {
			// The cast expects the CompoundNBT that writeNBT makes; a key missing from the tag
			// loads that value as 0.
			CompoundNBT nbt = (CompoundNBT) inbt;
			instance.homex = nbt.func_74769_h("homex");
			instance.homey = nbt.func_74769_h("homey");
			instance.homez = nbt.func_74769_h("homez");
			instance.HomeDimension = nbt.func_74769_h("HomeDimension");
			instance.deathx = nbt.func_74769_h("deathx");
			instance.deathy = nbt.func_74769_h("deathy");
			instance.deathz = nbt.func_74769_h("deathz");
			instance.DeathDimension = nbt.func_74769_h("DeathDimension");
		}
	}

	/** One PlayerVariables for a player, saved and loaded with the player through the storage. */
	private static class PlayerVariablesProvider implements ICapabilitySerializable<INBT> {
		/**
		 * The LazyOptional hands out this same object, so changes made through getCapability are
		 * what serializeNBT later saves.
		 */
		private final PlayerVariables instance = PLAYER_VARIABLES_CAPABILITY.getDefaultInstance();
		private final LazyOptional<PlayerVariables> optional = LazyOptional.of(() -> instance);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
			return capability == PLAYER_VARIABLES_CAPABILITY ? optional.cast() : LazyOptional.empty();
		}

		@Override
		public INBT serializeNBT() {
			return PLAYER_VARIABLES_CAPABILITY.getStorage().writeNBT(PLAYER_VARIABLES_CAPABILITY, instance, null);
		}

		@Override
		public void deserializeNBT(INBT nbt) {
			PLAYER_VARIABLES_CAPABILITY.getStorage().readNBT(PLAYER_VARIABLES_CAPABILITY, instance, null, nbt);
		}
	}

	public static class PlayerVariables {
		public double homex = 0;
		public double homey = 0;
		public double homez = 0;
		public double HomeDimension = 0;
		public double deathx = 0;
		public double deathy = 0;
		public double deathz = 0;
		public double DeathDimension = 0;
	}
}
