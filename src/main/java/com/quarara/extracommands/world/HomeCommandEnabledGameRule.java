/*
 * Holds the homeCommandEnabled game rule, a boolean in the player category that starts true;
 * instantiating this element is what forces its static initialiser to run.
 */
package com.quarara.extracommands.world;

import com.quarara.extracommands.ExtraCommandsModElements;

import net.minecraft.world.GameRules;

@ExtraCommandsModElements.ModElement.Tag
public class HomeCommandEnabledGameRule extends ExtraCommandsModElements.ModElement {
	public static final GameRules.RuleKey<GameRules.BooleanValue> gamerule = GameRules.func_234903_a_("homeCommandEnabled", GameRules.Category.PLAYER,
			GameRules.BooleanValue.func_223568_b(true));

	public HomeCommandEnabledGameRule(ExtraCommandsModElements instance) {
		super(instance, 4);
	}
}
