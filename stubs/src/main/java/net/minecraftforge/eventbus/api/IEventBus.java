// Stand-in for Forge's event bus: register finds an object's public @SubscribeEvent methods, of
// any class, anonymous ones too; post calls each whose parameter type the event is; unregister
// removes an object's. A listener may unregister itself while an event is being posted.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IEventBus {
	private final Map<Object, List<Method>> listeners = new LinkedHashMap<>();

	public void register(Object target) {
		List<Method> methods = new ArrayList<>();
		for (Method method : target.getClass().getMethods())
			if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				methods.add(method);
			}
		listeners.put(target, methods);
	}

	public void unregister(Object target) {
		listeners.remove(target);
	}

	public boolean post(Object event) {
		for (Map.Entry<Object, List<Method>> listener : new ArrayList<>(listeners.entrySet()))
			for (Method method : listener.getValue())
				if (method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener.getKey(), event);
					} catch (InvocationTargetException e) {
						throw new RuntimeException(e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
		return false;
	}

	/** A new stand-in server in the same process (the tests start several) starts with none. */
	public void clear() {
		listeners.clear();
	}
}
