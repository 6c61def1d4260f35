package me.pixel.rtppool.hooks;

import me.pixel.rtppool.PixelRTPPool;
import me.pixel.rtppool.util.LoggerUtil;

import org.bukkit.Bukkit;

/**
 * Registers the placeholders when PlaceholderAPI is enabled. This class does not touch
 * PlaceholderAPI's classes itself, so it loads without PlaceholderAPI installed.
 */
public class PlaceholderAPIHook {

    private final PixelRTPPool plugin;

    public PlaceholderAPIHook(PixelRTPPool plugin) {
        this.plugin = plugin;
    }

    public void register() {
        if (!Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            return;
        }
        new RTPPoolExpansion(plugin).register();
        LoggerUtil.debug("Registered PlaceholderAPI placeholders.");
    }
}
