package com.quarara.extracommands;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.ModFileScanData;
import org.objectweb.asm.Type;

public class ExtraCommandsModElements {
	public final List<ModElement> elements = new ArrayList<>();

	/**
	 * Creates every class of the mod that carries ModElement.Tag, as Forge's scan finds them, and
	 * keeps them in sortid order.
	 */
	public ExtraCommandsModElements() {
		try {
			for (ModFileScanData scanData : ModList.get().getAllScanData())
				for (ModFileScanData.AnnotationData annotation : scanData.getAnnotations())
					if (annotation.getAnnotationType().equals(Type.getType(ModElement.Tag.class)))
						elements.add((ModElement) Class.forName(annotation.getClassType().getClassName()).getConstructor(ExtraCommandsModElements.class)
								.newInstance(this));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Failed to create the mod elements", e);
		}
		elements.sort(Comparator.comparingInt(element -> element.sortid));
	}

	public static class ModElement {
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Tag {
		}

		protected final ExtraCommandsModElements elements;
		protected final int sortid;

		public ModElement(ExtraCommandsModElements elements, int sortid) {
			this.elements = elements;
			this.sortid = sortid;
		}

		/**
		 * The command that runs a procedure with "entity", the entity that ran it (null when there
		 * is none), and "world", the world it ran in.
		 */
		protected static LiteralArgumentBuilder<CommandSource> procedureCommand(String name, Consumer<Map<String, Object>> procedure) {
			return Commands.func_197057_a(name).executes(context -> {
				Map<String, Object> dependencies = new HashMap<>();
				dependencies.put("entity", context.getSource().func_197022_f());
				dependencies.put("world", context.getSource().func_197023_e());
				procedure.accept(dependencies);
				return 0;
			});
		}
	}
}
