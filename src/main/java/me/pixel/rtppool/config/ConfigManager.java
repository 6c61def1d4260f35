/*
 * Loads config.yml from the plugin's data folder, copying the bundled default when the file is
 * missing, migrates old files, sets the logger's debug mode and builds the region map. loadConfig
 * runs from the constructor and again on reload; each run replaces the config object but clears
 * and refills the same regions map, so holders of getRegions see new regions while an earlier
 * getConfig result still points at the old config.
 */
package me.pixel.rtppool.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pixel.rtppool.PixelRTPPool;
import me.pixel.rtppool.model.RTPRegion;
import me.pixel.rtppool.util.LoggerUtil;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    private final PixelRTPPool plugin;
    private FileConfiguration config;
    private File configFile;

    private final Map<String, RTPRegion> regions = new HashMap<>();

    public ConfigManager(PixelRTPPool plugin) {
        this.plugin = plugin;
        loadConfig();
    }

    public void loadConfig() {
        // The File object is created once and reused on every reload.
        if (configFile == null) {
            configFile = new File(plugin.getDataFolder(), "config.yml");
        }

        if (!configFile.exists()) {
            // Passing false means an existing file is never overwritten; the bundled copy is
            // written only when none exists.
            plugin.saveResource("config.yml", false);
        }

        config = YamlConfiguration.loadConfiguration(configFile);

        // Migration comes before reading debug and regions so that keys copied in from the
        // defaults are already present.
        checkConfigVersion();

        LoggerUtil.setDebugMode(config.getBoolean("debug", false));

        loadRegions();
    }

    private void checkConfigVersion() {
        int currentVersion = 1;
        int configVersion = config.getInt("config-version", 0);

        // A missing key reads as 0, so a file without config-version is migrated: version 0 is
        // below 1, every key absent from the file is copied from the bundled defaults, existing
        // values are kept, and the file is saved with config-version 1.
        if (configVersion < currentVersion) {
            LoggerUtil.warn("Old config detected! Migrating to version " + currentVersion + "...");

            try {
                InputStream defConfigStream = plugin.getResource("config.yml");
                if (defConfigStream != null) {
                    FileConfiguration defConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream));
                    config.setDefaults(defConfig);

                    config.options().copyDefaults(true);
                    config.set("config-version", currentVersion);

                    config.save(configFile);
                    LoggerUtil.info("Config migrated successfully.");
                }
            } catch (IOException e) {
                // The defaults are already attached in memory, but the file keeps its old version,
                // so the next load tries the migration again.
                LoggerUtil.severe("Could not migrate config file!", e);
            }
        }
    }

    private void loadRegions() {
        regions.clear();
        ConfigurationSection regionSection = config.getConfigurationSection("regions");
        // Without a regions section the map simply stays empty.
        if (regionSection == null) return;

        for (String key : regionSection.getKeys(false)) {
            // Example: a region "Spawn" holding only countdown: 5 is stored under "spawn" with
            // cooldown 30 and countdown 5, keeping "Spawn" as its name; if two keys differ only in
            // case, the later one wins.
            int cooldown = regionSection.getInt(key + ".cooldown", 30);
            int countdown = regionSection.getInt(key + ".countdown", 3);
            regions.put(key.toLowerCase(), new RTPRegion(key, cooldown, countdown));
        }

        LoggerUtil.debug("Loaded " + regions.size() + " RTP regions.");
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public RTPRegion getRegion(String name) {
        // Lookup is case-insensitive and returns null for unknown names; the name must not be
        // null.
        return regions.get(name.toLowerCase());
    }

    public Map<String, RTPRegion> getRegions() {
        return regions;
    }

    public boolean isWorldEnabled(String worldName) {
        List<String> enabledWorlds = config.getStringList("enabled-worlds");
        // Exact, case-sensitive match; without an enabled-worlds list every world counts as
        // disabled.
        return enabledWorlds.contains(worldName);
    }

    public double getCancelOnMove() {

        // Setting it to false disables cancelling on move
        if (config.isBoolean("cancel-on-move") && !config.getBoolean("cancel-on-move")) {
            return -1;
        }
        return config.getDouble("cancel-on-move", 3.0);
    }
}
