// Stand-in for the Bukkit API, which no registry serves: hands events to the listeners' @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PluginManager {
	private static class Handler {
		final Listener listener;
		final Method method;
		final EventHandler settings;

		Handler(Listener listener, Method method) {
			this.listener = listener;
			this.method = method;
			this.settings = method.getAnnotation(EventHandler.class);
		}
	}

	/** By priority, then in the order they were registered (a listener's by method name). */
	private final List<Handler> handlers = new ArrayList<Handler>();

	public void registerEvents(Listener listener, Plugin plugin) {
		Method[] methods = listener.getClass().getDeclaredMethods();
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (Method method : methods) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Handler(listener, method));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.settings.priority()));
	}

	/** Runs the handlers in turn; one that throws is printed and the others still run. */
	public void callEvent(PlayerCommandPreprocessEvent event) {
		for (Handler handler : handlers) {
			if (event.isCancelled() && handler.settings.ignoreCancelled()) {
				continue;
			}
			try {
				// Every handler gets this event whatever its parameter type; Bukkit calls only
				// handlers declared for the event's type.
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
