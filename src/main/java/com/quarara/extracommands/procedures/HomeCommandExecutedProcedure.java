/*
 * Handles a home-teleport request. It takes an entity and a world from a dependency map and checks
 * a gamerule. It then reads the entity's stored home coordinates and HomeDimension from a
 * player-variables capability and sends status messages. For HomeDimension 0, -1 or 1 it applies
 * an effect, then registers a one-shot listener on the Forge event bus that counts server ticks.
 * After 100 ticks the listener moves a server player into the matching world if needed, then moves
 * the entity to the home coordinates. The three dimension blocks are copies that differ only in
 * the target world key, and each reads the home values again when its listener fires.
 */
package com.quarara.extracommands.procedures;

import com.quarara.extracommands.ExtraCommandsMod;
import com.quarara.extracommands.ExtraCommandsModElements;
import com.quarara.extracommands.ExtraCommandsModVariables;
import com.quarara.extracommands.world.HomeCommandEnabledGameRule;

import java.util.Collections;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SChangeGameStatePacket;
import net.minecraft.network.play.server.SPlayEntityEffectPacket;
import net.minecraft.network.play.server.SPlaySoundEventPacket;
import net.minecraft.network.play.server.SPlayerAbilitiesPacket;
import net.minecraft.network.play.server.SPlayerPositionLookPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Registered through the tag annotation. The class has no fields, so each executeProcedure call
 * stands alone apart from the listeners it leaves registered on the event bus.
 */
@ExtraCommandsModElements.ModElement.Tag
public class HomeCommandExecutedProcedure extends ExtraCommandsModElements.ModElement {
	public HomeCommandExecutedProcedure(ExtraCommandsModElements instance) {
		// The 2 is handed unchanged to the ModElement constructor; its meaning is decided there.
		super(instance, 2);
	}

	/**
	 * Expects an Entity under "entity" and an IWorld under "world"; a value of another type makes
	 * the casts below throw ClassCastException. When either value is missing or null, the method
	 * returns having done nothing.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			// A key that is present but mapped to null makes the method return without a log line;
			// only a key absent from the map is logged.
			if (!dependencies.containsKey("entity"))
				ExtraCommandsMod.LOGGER.warn("Failed to load dependency entity for procedure HomeCommandExecuted!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				ExtraCommandsMod.LOGGER.warn("Failed to load dependency world for procedure HomeCommandExecuted!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// The world is used for the gamerule read and is also handed to each timer's start call.
		IWorld world = (IWorld) dependencies.get("world");
		// Nothing below runs unless this gamerule is on. When it is off, only the message in the
		// else branch at the end applies.
		if (((world.func_72912_H().func_82574_x()).func_223586_b(HomeCommandEnabledGameRule.gamerule))) {
			// A home at 0, 0, 0 counts as not set
			if ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homex == 0
					&& (entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homey == 0
					&& (entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homez == 0) {
				// Only a PlayerEntity for which func_201670_d returns false is told the home is
				// unset; any other entity with an unset home gets no feedback.
				if ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homex == 0
						&& (entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homey == 0
						&& (entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homez == 0
						&& (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())) {
					((PlayerEntity) entity).func_146105_b(new StringTextComponent(("\u00A7c\u00A7lHome has not been set yet!")), (true));
				}
			} else {
				// Reached when any of homex, homey or homez is nonzero; for example, a home at 0,
				// 64, 0 lands here because homey is 64. The three HomeDimension tests are separate
				// ifs, but the value is compared with 0, -1 and 1, so at most one matches. Any
				// other value falls through all three and gives no message or teleport.
				if ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).HomeDimension == 0) {
					if ((entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())) {
						((PlayerEntity) entity).func_146105_b(new StringTextComponent(("\u00A76\u00A7lTeleporting home, please wait...")), (true));
					}
					// The effect's 150 ticks outlast the 100-tick wait passed to start below, so
					// about 50 ticks remain when run fires. Non-living entities skip the effect
					// but still get the timer.
					if (entity instanceof LivingEntity)
						((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76431_k, 150, 0, (false), (false)));
					// Waits the given number of server ticks, then moves the entity to the overworld and its home position
					new Object() {

						// Counts END phases seen since start; checked against waitTicks on each
						// one.
						private int ticks = 0;
						// Held as a float though start takes an int: the 100 passed in becomes
						// 100.0f, and the int counter is widened for the >= test.
						private float waitTicks;
						private IWorld world;

						// Registers this instance so its @SubscribeEvent method begins receiving
						// server ticks. The counter starts at zero, so the first END phase after
						// this call counts as tick 1.
						public void start(IWorld world, int waitTicks) {
							this.waitTicks = waitTicks;
							MinecraftForge.EVENT_BUS.register(this);
							this.world = world;
						}

						@SubscribeEvent
						public void tick(TickEvent.ServerTickEvent event) {
							// Filtering to the END phase makes each server tick count once. With
							// waitTicks 100, run is called on the 100th END phase after
							// registration.
							if (event.phase == TickEvent.Phase.END) {
								this.ticks += 1;
								if (this.ticks >= this.waitTicks)
									run();
							}
						}

						// Runs on the server tick that reaches the wait. It uses the entity
						// captured from the enclosing method and reads the home values from the
						// capability at this moment, so a home changed during the wait is the one
						// used.
						private void run() {
							// The entity is first placed one block above a position taken from the
							// target world. The steps after this block then move it to the stored
							// home. When it is already in the target dimension, this block is
							// skipped.
							if (entity.field_70170_p.func_234923_W_() != (World.field_234918_g_)) {
								Entity _ent = entity;
								// Only a ServerPlayerEntity whose world has field_72995_K false is
								// moved across worlds. Other entities keep their world and only
								// get the coordinate move below.
								if (!_ent.field_70170_p.field_72995_K && _ent instanceof ServerPlayerEntity) {
									ServerWorld nextWorld = _ent.func_184102_h().func_71218_a(
											World.field_234918_g_);
									// If the target world cannot be looked up, the dimension stays
									// as it is, but the steps after this block still move the entity
									// to the home coordinates in its current world.
									if (nextWorld != null) {
										((ServerPlayerEntity) _ent).field_71135_a
												.func_147359_a(new SChangeGameStatePacket(SChangeGameStatePacket.field_241768_e_, 0));
										((ServerPlayerEntity) _ent).func_200619_a(nextWorld, nextWorld.func_241135_u_().func_177958_n(), nextWorld.func_241135_u_().func_177956_o() + 1,
												nextWorld.func_241135_u_().func_177952_p(), _ent.field_70177_z, _ent.field_70125_A);
										((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlayerAbilitiesPacket(((ServerPlayerEntity) _ent).field_71075_bZ));
										// Sends one SPlayEntityEffectPacket per active effect,
										// keyed by the entity's func_145782_y id. The effect
										// applied before the wait is among them unless something
										// removed it in the meantime.
										for (EffectInstance effectinstance : ((ServerPlayerEntity) _ent).func_70651_bq()) {
											((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlayEntityEffectPacket(_ent.func_145782_y(), effectinstance));
										}
										((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlaySoundEventPacket(1032, BlockPos.field_177992_a, 0, false));
									}
								}
							}
							// Runs whether or not the world change above happened, so the home
							// coordinates are applied either in the new world or in the current
							// one.
							Entity _ent = entity;
							_ent.func_70634_a(
									(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homex,
									(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homey,
									(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homez);
							// For a server player, the same coordinates also go out through
							// field_71135_a with the current yaw and pitch. The empty flag set
							// marks none of the values as relative, so x, y and z are taken as
							// absolute.
							if (_ent instanceof ServerPlayerEntity)
								((ServerPlayerEntity) _ent).field_71135_a.func_175089_a(
										(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homex,
										(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homey,
										(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homez,
										_ent.field_70177_z, _ent.field_70125_A, Collections.<SPlayerPositionLookPacket.Flags>emptySet());
							// As with the earlier messages, only a PlayerEntity for which
							// func_201670_d returns false is told.
							if ((entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())) {
								((PlayerEntity) entity).func_146105_b(new StringTextComponent(("\u00A7a\u00A7lTeleported home!")), (true));
							}
							// Unregistering last makes the listener one-shot, so later server
							// ticks no longer reach tick. Each executeProcedure call builds its
							// own listener, so repeating the request during the wait queues a
							// second, independent teleport.
							MinecraftForge.EVENT_BUS.unregister(this);
						}
					}.start(world, 100);
				}
				// Same sequence as the HomeDimension 0 block; only the target world key differs.
				if ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).HomeDimension == -1) {
					if ((entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())) {
						((PlayerEntity) entity).func_146105_b(new StringTextComponent(("\u00A76\u00A7lTeleporting home, please wait...")), (true));
					}
					if (entity instanceof LivingEntity)
						((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76431_k, 150, 0, (false), (false)));
					// Waits the given number of server ticks, then moves the entity to the nether and its home position
					new Object() {

						private int ticks = 0;
						private float waitTicks;
						private IWorld world;

						public void start(IWorld world, int waitTicks) {
							this.waitTicks = waitTicks;
							MinecraftForge.EVENT_BUS.register(this);
							this.world = world;
						}

						@SubscribeEvent
						public void tick(TickEvent.ServerTickEvent event) {
							if (event.phase == TickEvent.Phase.END) {
								this.ticks += 1;
								if (this.ticks >= this.waitTicks)
									run();
							}
						}

						private void run() {
							// World.field_234919_h_ is used both for this comparison and for the
							// func_71218_a lookup below, so the two must be kept in step when
							// editing.
							if (entity.field_70170_p.func_234923_W_() != (World.field_234919_h_)) {
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent instanceof ServerPlayerEntity) {
									ServerWorld nextWorld = _ent.func_184102_h().func_71218_a(
											World.field_234919_h_);
									// A null lookup skips the world change, but the coordinate
									// move below still runs in the current world.
									if (nextWorld != null) {
										((ServerPlayerEntity) _ent).field_71135_a
												.func_147359_a(new SChangeGameStatePacket(SChangeGameStatePacket.field_241768_e_, 0));
										((ServerPlayerEntity) _ent).func_200619_a(nextWorld, nextWorld.func_241135_u_().func_177958_n(), nextWorld.func_241135_u_().func_177956_o() + 1,
												nextWorld.func_241135_u_().func_177952_p(), _ent.field_70177_z, _ent.field_70125_A);
										((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlayerAbilitiesPacket(((ServerPlayerEntity) _ent).field_71075_bZ));
										for (EffectInstance effectinstance : ((ServerPlayerEntity) _ent).func_70651_bq()) {
											((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlayEntityEffectPacket(_ent.func_145782_y(), effectinstance));
										}
										((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlaySoundEventPacket(1032, BlockPos.field_177992_a, 0, false));
									}
								}
							}
							Entity _ent = entity;
							_ent.func_70634_a(
									(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homex,
									(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homey,
									(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homez);
							if (_ent instanceof ServerPlayerEntity)
								((ServerPlayerEntity) _ent).field_71135_a.func_175089_a(
										(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homex,
										(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homey,
										(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homez,
										_ent.field_70177_z, _ent.field_70125_A, Collections.<SPlayerPositionLookPacket.Flags>emptySet());
							if ((entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())) {
								((PlayerEntity) entity).func_146105_b(new StringTextComponent(("\u00A7a\u00A7lTeleported home!")), (true));
							}
							// Ends this timer's listening, as in the other two blocks.
							MinecraftForge.EVENT_BUS.unregister(this);
						}
					}.start(world, 100);
				}
				// Same sequence again with World.field_234920_i_ as the target key. Because
				// HomeDimension is read afresh here, a capability with any other value never
				// reaches a timer.
				if ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).HomeDimension == 1) {
					if ((entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())) {
						((PlayerEntity) entity).func_146105_b(new StringTextComponent(("\u00A76\u00A7lTeleporting home, please wait...")), (true));
					}
					if (entity instanceof LivingEntity)
						((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76431_k, 150, 0, (false), (false)));
					// Waits the given number of server ticks, then moves the entity to the end and its home position
					new Object() {

						private int ticks = 0;
						private float waitTicks;
						private IWorld world;

						public void start(IWorld world, int waitTicks) {
							this.waitTicks = waitTicks;
							MinecraftForge.EVENT_BUS.register(this);
							this.world = world;
						}

						@SubscribeEvent
						public void tick(TickEvent.ServerTickEvent event) {
							if (event.phase == TickEvent.Phase.END) {
								this.ticks += 1;
								if (this.ticks >= this.waitTicks)
									run();
							}
						}

						private void run() {
							// World.field_234920_i_ must match the key in the func_71218_a lookup
							// below for the comparison and the move to agree.
							if (entity.field_70170_p.func_234923_W_() != (World.field_234920_i_)) {
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent instanceof ServerPlayerEntity) {
									ServerWorld nextWorld = _ent.func_184102_h().func_71218_a(
											World.field_234920_i_);
									if (nextWorld != null) {
										((ServerPlayerEntity) _ent).field_71135_a
												.func_147359_a(new SChangeGameStatePacket(SChangeGameStatePacket.field_241768_e_, 0));
										((ServerPlayerEntity) _ent).func_200619_a(nextWorld, nextWorld.func_241135_u_().func_177958_n(), nextWorld.func_241135_u_().func_177956_o() + 1,
												nextWorld.func_241135_u_().func_177952_p(), _ent.field_70177_z, _ent.field_70125_A);
										((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlayerAbilitiesPacket(((ServerPlayerEntity) _ent).field_71075_bZ));
										for (EffectInstance effectinstance : ((ServerPlayerEntity) _ent).func_70651_bq()) {
											((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlayEntityEffectPacket(_ent.func_145782_y(), effectinstance));
										}
										((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlaySoundEventPacket(1032, BlockPos.field_177992_a, 0, false));
									}
								}
							}
							Entity _ent = entity;
							// The home coordinates are read from the capability again here, at run
							// time, rather than when the request was made.
							_ent.func_70634_a(
									(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homex,
									(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homey,
									(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homez);
							if (_ent instanceof ServerPlayerEntity)
								((ServerPlayerEntity) _ent).field_71135_a.func_175089_a(
										(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homex,
										(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homey,
										(entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new ExtraCommandsModVariables.PlayerVariables())).homez,
										_ent.field_70177_z, _ent.field_70125_A, Collections.<SPlayerPositionLookPacket.Flags>emptySet());
							if ((entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())) {
								((PlayerEntity) entity).func_146105_b(new StringTextComponent(("\u00A7a\u00A7lTeleported home!")), (true));
							}
							// One-shot unregister. If anything above throws first, this line is
							// not reached and the listener stays registered.
							MinecraftForge.EVENT_BUS.unregister(this);
						}
					}.start(world, 100);
				}
			}
		} else {
			// Reached only when the gamerule is off. The message goes only to a PlayerEntity for
			// which func_201670_d returns false; other entities get nothing.
			if ((!((world.func_72912_H().func_82574_x()).func_223586_b(HomeCommandEnabledGameRule.gamerule)) && entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())) {
				((PlayerEntity) entity).func_146105_b(new StringTextComponent(("\u00A7c\u00A7lThis command is not enabled!")), (true));
			}
		}
	}
}
