// Stand-in for Minecraft's GameRules: rules are registered by name, with a type that makes their
// default value; a server's GameRules holds a value for each rule registered before it was made.
package net.minecraft.world;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class GameRules {
	private static final Map<String, RuleKey<?>> RULES = new LinkedHashMap<>();
	private final Map<RuleKey<?>, Object> values = new HashMap<>();

	public GameRules() {
		for (RuleKey<?> key : RULES.values())
			values.put(key, key.type.factory.get());
	}

	public static <T> RuleKey<T> func_234903_a_(String name, Category category, RuleType<T> type) {
		RuleKey<T> key = new RuleKey<>(type);
		if (RULES.putIfAbsent(name, key) != null)
			throw new IllegalStateException("Duplicate game rule registration for " + name);
		return key;
	}

	public boolean func_223586_b(RuleKey<BooleanValue> key) {
		return ((BooleanValue) values.get(key)).value;
	}

	/** What the console's "gamerule NAME true|false" does; every rule here is a boolean one. */
	public void set(String name, String value) {
		if (!RULES.containsKey(name) || !(value.equals("true") || value.equals("false")))
			throw new IllegalArgumentException("Incorrect argument for command: gamerule " + name + " " + value);
		((BooleanValue) values.get(RULES.get(name))).value = Boolean.parseBoolean(value);
	}

	public static final class RuleKey<T> {
		private final RuleType<T> type;

		private RuleKey(RuleType<T> type) {
			this.type = type;
		}
	}

	public static class RuleType<T> {
		private final Supplier<T> factory;

		private RuleType(Supplier<T> factory) {
			this.factory = factory;
		}
	}

	public static class BooleanValue {
		private boolean value;

		public static RuleType<BooleanValue> func_223568_b(boolean defaultValue) {
			return new RuleType<>(() -> {
				BooleanValue rule = new BooleanValue();
				rule.value = defaultValue;
				return rule;
			});
		}
	}

	public enum Category {
		PLAYER
	}
}
