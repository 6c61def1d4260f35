// Stand-in for Paper's PluginManager: loads a plug-in jar (or classes folder) by its plugin.yml,
// enables and disables plug-ins, and hands events to the @EventHandler methods of their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Server server;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Map.Entry<JavaPlugin, Listener>> listeners = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /**
     * Loads the plug-in and calls its onLoad; its data folder is pluginsFolder/name.
     */
    public JavaPlugin loadPlugin(File file, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) {
            throw new IllegalArgumentException(file + " holds no plugin.yml");
        }
        PluginDescriptionFile description = new PluginDescriptionFile(
                YamlConfiguration.loadConfiguration(new InputStreamReader(yml.openStream(), StandardCharsets.UTF_8)));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()), loader);
        plugins.put(description.getName(), plugin);
        plugin.onLoad();
        return plugin;
    }

    /**
     * Registers and enables a stand-in plug-in, such as WorldGuard, under its name.
     */
    public void addPlugin(JavaPlugin plugin, String name) {
        YamlConfiguration yml = new YamlConfiguration();
        yml.set("name", name);
        plugin.init(server, new PluginDescriptionFile(yml), null, null);
        plugins.put(name, plugin);
        enablePlugin(plugin);
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        JavaPlugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(true);
    }

    /**
     * Paper also cancels the plug-in's tasks; here only its listeners are removed.
     */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
        listeners.removeIf(entry -> entry.getKey() == plugin);
    }

    /**
     * Server stop: the plug-ins are disabled in the reverse order of their loading.
     */
    public void disablePlugins() {
        List<JavaPlugin> all = new ArrayList<>(plugins.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            disablePlugin(all.get(i));
        }
    }

    public PluginCommand getCommand(String name) {
        for (JavaPlugin plugin : plugins.values()) {
            PluginCommand command = plugin.isEnabled() ? plugin.getCommand(name) : null;
            if (command != null) {
                return command;
            }
        }
        return null;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(Map.entry(plugin, listener));
    }

    public void callEvent(Object event) {
        for (Map.Entry<JavaPlugin, Listener> entry : new ArrayList<>(listeners)) {
            for (Method method : entry.getValue().getClass().getMethods()) {
                // Unlike Paper, handlers run in registration order with no priorities, only public
                // methods are found, and a handler's exception is rethrown, so later handlers miss
                // the event, where Paper logs it and goes on.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(entry.getValue(), event);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
