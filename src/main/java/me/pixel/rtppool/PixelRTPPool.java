/*
 * Bootstraps the plugin: on load it publishes the static instance, and on enable it stops unless
 * WorldGuard is present, then builds the configuration, the RTP manager and the WorldGuard hook
 * before registering listeners, the command and the PlaceholderAPI expansion. Other classes reach
 * the shared managers through getInstance and the getters. Creation order matters, because the
 * closing startup banner reads all three managers and so must run after them. On disable it shuts
 * the RTP manager down, but only if enable got far enough to create it.
 */
package me.pixel.rtppool;

import me.pixel.rtppool.commands.RTPPoolCommand;
import me.pixel.rtppool.config.ConfigManager;
import me.pixel.rtppool.hooks.PlaceholderAPIHook;
import me.pixel.rtppool.listeners.MoveListener;
import me.pixel.rtppool.listeners.PlayerListener;
import me.pixel.rtppool.manager.RTPManager;
import me.pixel.rtppool.region.WorldGuardManager;
import me.pixel.rtppool.util.ColorUtil;
import me.pixel.rtppool.util.LoggerUtil;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PixelRTPPool extends JavaPlugin {

    /**
     * Set in onLoad, which runs before onEnable, so any code running during enable can already
     * reach this object; it is never cleared on disable.
     */
    private static PixelRTPPool instance;

    private ConfigManager configManager;
    private RTPManager rtpManager;
    private WorldGuardManager worldGuardManager;

    @Override
    public void onLoad() {
        instance = this;
    }

    @Override
    public void onEnable() {
        // Only checks that a plugin named WorldGuard is installed; whether hooking into it worked
        // is reported later through isHooked.
        if (Bukkit.getPluginManager().getPlugin("WorldGuard") == null) {
            LoggerUtil.severe("WorldGuard not found! Disabling PixelRTPPool.");
            // Returning right after disabling leaves every manager field null, which is why
            // onDisable guards rtpManager against null.
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // The constructor loads config.yml and the regions immediately, so the configuration is in
        // place before the other managers and listeners are created.
        configManager = new ConfigManager(this);

        rtpManager = new RTPManager(this);

        worldGuardManager = new WorldGuardManager(this);
        // Hooking is a separate step from construction; the result is read back in logStartup.
        worldGuardManager.hook();

        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        getServer().getPluginManager().registerEvents(new MoveListener(this), this);

        RTPPoolCommand cmd = new RTPPoolCommand(this);
        // One object serves as both executor and tab completer; getCommand finds the command only
        // if plugin.yml declares it.
        getCommand("rtppool").setExecutor(cmd);
        getCommand("rtppool").setTabCompleter(cmd);

        new PlaceholderAPIHook(this).register();

        int pluginId = 0;

        // Metrics only start once a plugin id is set
        if (pluginId > 0) {
            new Metrics(this, pluginId);
        }

        // Runs last because it reads the WorldGuard, RTP and config managers, all of which must
        // exist by now.
        logStartup();
    }

    @Override
    public void onDisable() {
        // Null when onEnable returned early because WorldGuard was missing; the disable banner is
        // printed either way.
        if (rtpManager != null) {
            rtpManager.shutdown();
        }

        Bukkit.getConsoleSender().sendMessage(ColorUtil.format("<aqua>================================================"));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format("<green>✔ PixelRTPPool Disabled"));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format("<aqua>================================================"));
    }

    /**
     * Reports the live state, not fixed text: the teleport mode is the current provider's name,
     * and the region count is the size of a map keyed by lower-cased names, so regions "Spawn" and
     * "spawn" count as one.
     */
    private void logStartup() {
        String version = getDescription().getVersion();
        String wgStatus = worldGuardManager.isHooked() ? "<green>✔ WorldGuard Hooked" : "<red>✖ WorldGuard Hook Failed";
        String papiStatus = Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI") ? "<green>✔ PlaceholderAPI Hooked" : "<red>✖ PlaceholderAPI Not Found";
        String teleportMode = rtpManager.getTeleportManager().getProvider().getProviderName();
        int regions = configManager.getRegions().size();

        Bukkit.getConsoleSender().sendMessage(ColorUtil.format("<aqua>================================================"));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format(""));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format("<aqua>PixelRTPPool v" + version));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format(""));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format("<gray>Developed by <white>ExampleDev"));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format("<gray>Example Studio"));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format(""));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format("<aqua>================================================"));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format(""));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format(wgStatus));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format(papiStatus));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format("<green>✔ Teleport Mode: " + teleportMode));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format("<green>✔ Loaded RTP Regions: " + regions));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format("<green>✔ Configuration Loaded"));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format("<green>✔ Ready"));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format(""));
        Bukkit.getConsoleSender().sendMessage(ColorUtil.format("<aqua>================================================"));
    }

    /**
     * Returns null if called before the server has run onLoad.
     */
    public static PixelRTPPool getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public RTPManager getRtpManager() {
        return rtpManager;
    }

    public WorldGuardManager getWorldGuardManager() {
        return worldGuardManager;
    }
}
