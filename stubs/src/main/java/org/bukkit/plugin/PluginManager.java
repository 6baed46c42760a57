// Stand-in for the CraftBukkit 1.12.2 server.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    /**
     * Handler exceptions propagate and priority is ignored, whereas Bukkit logs errors and orders
     * handlers by EventPriority.
     */
    public void callEvent(Event event) throws Exception {
        for (Map.Entry<Method, Listener> e : handlers.entrySet()) {
            if (e.getKey().getParameterTypes()[0].isInstance(event)) {
                e.getKey().invoke(e.getValue(), event);
            }
        }
    }
}
