/*
 * Handles the death-point teleport command. It takes an entity and a world from a dependency map,
 * checks a game rule, and reads the entity's stored death coordinates and death dimension from a
 * player-variables capability. It then moves the entity there after a 100-tick delay. Missing
 * inputs cause a warning or an early return, and a missing death point or a disabled rule produces
 * a status message. Otherwise it applies an effect and registers a one-shot listener on the Forge
 * event bus, which counts server ticks, changes the player's world if needed, sets the position
 * and unregisters itself. Three copies of that delayed teleport differ only in the World key they
 * target, chosen by DeathDimension being 0.0, -1.0 or 1.0.
 */
package com.quarara.extracommands.procedures;

import com.quarara.extracommands.ExtraCommandsMod;
import com.quarara.extracommands.ExtraCommandsModElements;
import com.quarara.extracommands.ExtraCommandsModVariables;
import com.quarara.extracommands.world.DeathTPCommandEnabledGameRule;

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

@ExtraCommandsModElements.ModElement.Tag
public class DeathTPCommandExecutedProcedure extends ExtraCommandsModElements.ModElement {

    /**
     * The constructor only hands the elements instance and the fixed value 3 to ModElement; all
     * the work happens in the static executeProcedure, which uses no instance state.
     */
    public DeathTPCommandExecutedProcedure(ExtraCommandsModElements instance) {
        super(instance, 3);
    }

    /**
     * Expects the map to hold "entity" as an Entity and "world" as an IWorld; both are cast
     * without type checks, so a value of another type fails with ClassCastException. The method
     * returns nothing: its effects are messages, a status effect and a teleport scheduled for
     * later server ticks.
     */
    public static void executeProcedure(Map<String, Object> dependencies) {
        if (dependencies.get("entity") == null) {
            // A key that is present with a null value returns silently; only a key missing
            // entirely logs the warning before returning.
            if (!dependencies.containsKey("entity"))
                ExtraCommandsMod.LOGGER.warn("Failed to load dependency entity for procedure DeathTPCommandExecuted!");
            return;
        }
        // Same null and missing-key handling as for entity; entity is checked first, so when both
        // are absent only the entity warning is logged.
        if (dependencies.get("world") == null) {
            if (!dependencies.containsKey("world"))
                ExtraCommandsMod.LOGGER.warn("Failed to load dependency world for procedure DeathTPCommandExecuted!");
            return;
        }
        // This reference is captured by the anonymous listener below and read again when it fires
        // 100 ticks later, including for the death coordinates.
        Entity entity = (Entity) dependencies.get("entity");
        IWorld world = (IWorld) dependencies.get("world");
        // The whole command is gated on the boolean read for
        // DeathTPCommandEnabledGameRule.gamerule from the world's rule set; when it is false,
        // control drops to the final else and only the "not enabled" message can be sent.
        if (world.func_72912_H().func_82574_x().func_223586_b(DeathTPCommandEnabledGameRule.gamerule)) {
            // All three coordinates equal to zero serve as the no-death-point marker, so a death
            // point stored at exactly 0, 0, 0 also lands here. Each getCapability call falls back
            // to a new PlayerVariables when the entity lacks the capability, so for such entities
            // the defaults of that class decide which branch runs.
            if (((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathx == 0)
                    && (((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathy == 0)
                    && ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathz == 0))) {
                // Repeats the zero test already known to hold here, adding only that the entity is
                // a PlayerEntity and that its world passes the func_201670_d check; a non-player
                // gets no message and nothing else happens.
                if ((((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathx == 0)
                        && (((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathy == 0)
                        && ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathz == 0)))
                        && entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
                    ((PlayerEntity) entity).func_146105_b(new StringTextComponent("\u00A7c\u00A7lYou don't have a death point!"),
                            (true));
                }
            } else {
                // DeathDimension is a double compared exactly against 0.0, -1.0 and 1.0 in turn;
                // any other value, for example 2.0, matches no branch, so the command does nothing
                // and sends no message.
                if (((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .orElse(new ExtraCommandsModVariables.PlayerVariables())).DeathDimension == 0.0)) {
                    // The "Teleporting" message goes out immediately, while the move itself waits
                    // 100 server ticks.
                    if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
                        ((PlayerEntity) entity).func_146105_b(new StringTextComponent("\u00A7a\u00A7lTeleporting to death point..."),
                                (true));
                    }
                    // Applies Effects.field_76431_k for 150 ticks at amplifier 0, with the
                    // trailing flags true and false. Since 150 is longer than the 100-tick wait,
                    // the effect is still active when the teleport runs. Non-living entities skip
                    // the effect but are still scheduled.
                    if (entity instanceof LivingEntity)
                        ((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76431_k, 150, 0, true, false));
                    // Teleports the entity once waitTicks server ticks have passed
                    new Object() {
                        // Counts END-phase server ticks since start. Each command call creates its
                        // own listener, so repeated commands run independent counters and each
                        // teleports once.
                        private int ticks = 0;
                        // Stored as a float from the int argument; with 100, the int counter is
                        // compared against 100.0.
                        private float waitTicks;
                        private IWorld world;

                        public void start(IWorld world, int waitTicks) {
                            this.waitTicks = waitTicks;
                            // Registering puts this anonymous object on the Forge event bus, so
                            // its @SubscribeEvent tick method receives every ServerTickEvent until
                            // run unregisters it.
                            MinecraftForge.EVENT_BUS.register(this);
                            this.world = world;
                        }

                        @SubscribeEvent
                        public void tick(TickEvent.ServerTickEvent event) {
                            // Each server tick fires a START and an END phase; counting only END
                            // gives one increment per tick, so with waitTicks 100, run fires on
                            // the 100th tick after registration.
                            if (event.phase == TickEvent.Phase.END) {
                                this.ticks += 1;
                                // The comparison is >= rather than equality. Because run
                                // unregisters the listener at its end, it normally executes once.
                                if (this.ticks >= this.waitTicks)
                                    run();
                            }
                        }

                        // Reads the death coordinates from the capability now, not when the
                        // command was issued, so a death recorded during the 100-tick wait changes
                        // the destination. The order is: cross-world travel first, then the
                        // position is set, then the confirmation message.
                        private void run() {
                            // A world change is attempted only when the entity's current world key
                            // differs from World.field_234918_g_; an entity already in that world
                            // goes straight to the position step.
                            if (entity.field_70170_p.func_234923_W_() != World.field_234918_g_) {
                                Entity _ent = entity;
                                // Only a ServerPlayerEntity on a world whose field_72995_K is
                                // false changes world. Any other entity, or a player whose lookup
                                // below fails, stays in its current world but still has the
                                // coordinates applied in the block after.
                                if (!_ent.field_70170_p.field_72995_K && _ent instanceof ServerPlayerEntity) {
                                    // Looks up the target ServerWorld by key from the entity's
                                    // server; a null result skips the world switch entirely.
                                    ServerWorld nextWorld = _ent.func_184102_h().func_71218_a(World.field_234918_g_);
                                    // The order matters here. A game-state packet is sent first,
                                    // then func_200619_a moves the player into the target world at
                                    // nextWorld.func_241135_u_ with y raised by 1. After that,
                                    // abilities, every active effect and a sound event (1032 at
                                    // BlockPos.field_177992_a) are resent to the client.
                                    if (nextWorld != null) {
                                        ((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SChangeGameStatePacket(SChangeGameStatePacket.field_241768_e_, 0.0F));
                                        ((ServerPlayerEntity) _ent).func_200619_a(nextWorld, nextWorld.func_241135_u_().func_177958_n(),
                                                nextWorld.func_241135_u_().func_177956_o() + 1, nextWorld.func_241135_u_().func_177952_p(), _ent.field_70177_z,
                                                _ent.field_70125_A);
                                        ((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlayerAbilitiesPacket(((ServerPlayerEntity) _ent).field_71075_bZ));
                                        // Resending each active effect, including the one applied
                                        // before the delay, keeps the client's view of effects in
                                        // step after the world change.
                                        for (EffectInstance effectinstance : ((ServerPlayerEntity) _ent).func_70651_bq())
                                            ((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlayEntityEffectPacket(_ent.func_145782_y(), effectinstance));
                                        ((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlaySoundEventPacket(1032, BlockPos.field_177992_a, 0, false));
                                    }
                                }
                            }
                            {
                                // Runs for every entity type, in whichever world the entity ended
                                // up in; deathx, deathy and deathz are each fetched through a
                                // separate capability lookup.
                                Entity _ent = entity;
                                _ent.func_70634_a(((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathx),
                                        ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathy),
                                        ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathz));
                                // For server players, the position is also sent through
                                // field_71135_a.func_175089_a with the same coordinates, the
                                // entity's field_70177_z and field_70125_A, and an empty flag set,
                                // so the client matches the server-side position.
                                if (_ent instanceof ServerPlayerEntity)
                                    ((ServerPlayerEntity) _ent).field_71135_a.func_175089_a(
                                            ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                    .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathx),
                                            ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                    .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathy),
                                            ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                    .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathz), _ent.field_70177_z,
                                            _ent.field_70125_A, Collections.emptySet());
                            }
                            if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
                                ((PlayerEntity) entity).func_146105_b(new StringTextComponent("\u00A7a\u00A7lTeleported to death point!"),
                                        (true));
                            }
                            // Unregistering last stops further tick callbacks, so the listener
                            // does its work once.
                            MinecraftForge.EVENT_BUS.unregister(this);
                        }
                    }.start(world, 100);
                } else {
                    // Reached only when DeathDimension is not 0.0; the same message, effect and
                    // delayed sequence follow, but the listener targets World.field_234919_h_.
                    if (((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                            .orElse(new ExtraCommandsModVariables.PlayerVariables())).DeathDimension == -1.0)) {
                        if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
                            ((PlayerEntity) entity).func_146105_b(new StringTextComponent("\u00A7a\u00A7lTeleporting to death point..."),
                                    (true));
                        }
                        if (entity instanceof LivingEntity)
                            ((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76431_k, 150, 0, true, false));
                        // Teleports the entity once waitTicks server ticks have passed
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
                                // Same compare-and-switch as the first branch, here against
                                // World.field_234919_h_; a player already in that world skips the
                                // switch and is only repositioned.
                                if (entity.field_70170_p.func_234923_W_() != World.field_234919_h_) {
                                    Entity _ent = entity;
                                    if (!_ent.field_70170_p.field_72995_K && _ent instanceof ServerPlayerEntity) {
                                        // A null lookup for World.field_234919_h_ skips the world
                                        // switch, and the coordinates are then applied in the
                                        // current world.
                                        ServerWorld nextWorld = _ent.func_184102_h().func_71218_a(World.field_234919_h_);
                                        if (nextWorld != null) {
                                            ((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SChangeGameStatePacket(SChangeGameStatePacket.field_241768_e_, 0.0F));
                                            ((ServerPlayerEntity) _ent).func_200619_a(nextWorld, nextWorld.func_241135_u_().func_177958_n(),
                                                    nextWorld.func_241135_u_().func_177956_o() + 1, nextWorld.func_241135_u_().func_177952_p(), _ent.field_70177_z,
                                                    _ent.field_70125_A);
                                            ((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlayerAbilitiesPacket(((ServerPlayerEntity) _ent).field_71075_bZ));
                                            for (EffectInstance effectinstance : ((ServerPlayerEntity) _ent).func_70651_bq())
                                                ((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlayEntityEffectPacket(_ent.func_145782_y(), effectinstance));
                                            ((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlaySoundEventPacket(1032, BlockPos.field_177992_a, 0, false));
                                        }
                                    }
                                }
                                {
                                    Entity _ent = entity;
                                    _ent.func_70634_a(((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                    .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathx),
                                            ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                    .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathy),
                                            ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                    .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathz));
                                    if (_ent instanceof ServerPlayerEntity)
                                        ((ServerPlayerEntity) _ent).field_71135_a.func_175089_a(
                                                ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                        .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathx),
                                                ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                        .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathy),
                                                ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                        .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathz), _ent.field_70177_z,
                                                _ent.field_70125_A, Collections.emptySet());
                                }
                                if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
                                    ((PlayerEntity) entity).func_146105_b(new StringTextComponent("\u00A7a\u00A7lTeleported to death point!"),
                                            (true));
                                }
                                MinecraftForge.EVENT_BUS.unregister(this);
                            }
                        }.start(world, 100);
                    } else {
                        // Last case, an exact 1.0; if this also fails, no message is sent and no
                        // listener is registered.
                        if (((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                .orElse(new ExtraCommandsModVariables.PlayerVariables())).DeathDimension == 1.0)) {
                            if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
                                ((PlayerEntity) entity).func_146105_b(new StringTextComponent("\u00A7a\u00A7lTeleporting to death point..."),
                                        (true));
                            }
                            if (entity instanceof LivingEntity)
                                ((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76431_k, 150, 0, true, false));
                            // Teleports the entity once waitTicks server ticks have passed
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
                                    // Identical delayed teleport, targeting World.field_234920_i_;
                                    // entities already in that world skip the switch.
                                    if (entity.field_70170_p.func_234923_W_() != World.field_234920_i_) {
                                        Entity _ent = entity;
                                        if (!_ent.field_70170_p.field_72995_K && _ent instanceof ServerPlayerEntity) {
                                            ServerWorld nextWorld = _ent.func_184102_h().func_71218_a(World.field_234920_i_);
                                            if (nextWorld != null) {
                                                ((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SChangeGameStatePacket(SChangeGameStatePacket.field_241768_e_, 0.0F));
                                                ((ServerPlayerEntity) _ent).func_200619_a(nextWorld, nextWorld.func_241135_u_().func_177958_n(),
                                                        nextWorld.func_241135_u_().func_177956_o() + 1, nextWorld.func_241135_u_().func_177952_p(), _ent.field_70177_z,
                                                        _ent.field_70125_A);
                                                ((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlayerAbilitiesPacket(((ServerPlayerEntity) _ent).field_71075_bZ));
                                                for (EffectInstance effectinstance : ((ServerPlayerEntity) _ent).func_70651_bq())
                                                    ((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlayEntityEffectPacket(_ent.func_145782_y(), effectinstance));
                                                ((ServerPlayerEntity) _ent).field_71135_a.func_147359_a(new SPlaySoundEventPacket(1032, BlockPos.field_177992_a, 0, false));
                                            }
                                        }
                                    }
                                    {
                                        Entity _ent = entity;
                                        _ent.func_70634_a(((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                        .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathx),
                                                ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                        .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathy),
                                                ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                        .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathz));
                                        if (_ent instanceof ServerPlayerEntity)
                                            ((ServerPlayerEntity) _ent).field_71135_a.func_175089_a(
                                                    ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                            .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathx),
                                                    ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                            .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathy),
                                                    ((entity.getCapability(ExtraCommandsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                                            .orElse(new ExtraCommandsModVariables.PlayerVariables())).deathz), _ent.field_70177_z,
                                                    _ent.field_70125_A, Collections.emptySet());
                                    }
                                    if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
                                        ((PlayerEntity) entity).func_146105_b(new StringTextComponent("\u00A7a\u00A7lTeleported to death point!"),
                                                (true));
                                    }
                                    // Same one-shot unregistration as in the other two branches,
                                    // so the listener does its work once.
                                    MinecraftForge.EVENT_BUS.unregister(this);
                                }
                            }.start(world, 100);
                        }
                    }
                }
            }
        } else {
            // Inside this else the game-rule test is already false, so repeating it changes
            // nothing. The message is sent only to a PlayerEntity whose world passes the
            // func_201670_d check, and any other entity gets no feedback.
            if (!world.func_72912_H().func_82574_x().func_223586_b(DeathTPCommandEnabledGameRule.gamerule) && (entity instanceof PlayerEntity)
                    && !entity.field_70170_p.func_201670_d()) {
                ((PlayerEntity) entity).func_146105_b(new StringTextComponent("\u00A7c\u00A7lThis command is not enabled!"), (true));
            }
        }
    }
}
