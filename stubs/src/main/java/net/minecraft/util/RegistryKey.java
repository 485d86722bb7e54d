// Stand-in for Minecraft's RegistryKey: one instance for each name, compared by identity.
package net.minecraft.util;

public class RegistryKey<T> {
	private final String name;

	public RegistryKey(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
