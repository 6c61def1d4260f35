// Stand-in for Paper's PluginDescriptionFile: what a plugin.yml says.
package org.bukkit.plugin;

import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

public class PluginDescriptionFile {

    private final ConfigurationSection yml;

    public PluginDescriptionFile(ConfigurationSection yml) {
        this.yml = yml;
    }

    public String getName() {
        return yml.getString("name");
    }

    public String getMain() {
        return yml.getString("main");
    }

    public String getVersion() {
        return yml.getString("version");
    }

    /**
     * Paper gives a map of each command's properties; this gives only the names.
     */
    public Set<String> getCommands() {
        ConfigurationSection commands = yml.getConfigurationSection("commands");
        return commands == null ? Set.of() : commands.getKeys(false);
    }
}
