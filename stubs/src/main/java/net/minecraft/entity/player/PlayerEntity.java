// Stand-in for Minecraft's PlayerEntity: prints each message sent to the player when it is sent,
// without its colour codes, and keeps them as sent for tests to read back.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity {
	public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
	public final List<String> messages = new ArrayList<>();

	protected PlayerEntity(World world) {
		super(world);
	}

	public void func_146105_b(ITextComponent message, boolean actionBar) {
		messages.add(message.toString());
		System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.toString().replaceAll("\u00A7.", ""));
	}
}
