/*
 * Creates the boolean game rule deathTPCommandEnabled in the player category, starting true; the
 * static field is set when the element list instantiates this class, during mod construction.
 */
package com.quarara.extracommands.world;

import com.quarara.extracommands.ExtraCommandsModElements;

import net.minecraft.world.GameRules;

@ExtraCommandsModElements.ModElement.Tag
public class DeathTPCommandEnabledGameRule extends ExtraCommandsModElements.ModElement {
	public static final GameRules.RuleKey<GameRules.BooleanValue> gamerule = GameRules.func_234903_a_("deathTPCommandEnabled", GameRules.Category.PLAYER,
			GameRules.BooleanValue.func_223568_b(true));

	public DeathTPCommandEnabledGameRule(ExtraCommandsModElements instance) {
		super(instance, 6);
	}
}
