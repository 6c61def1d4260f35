// Stand-in for WorldGuard, registered with the stand-in server as the plug-in "WorldGuard".
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuard extends JavaPlugin {

    private final WorldGuardPlatform platform = new WorldGuardPlatform();

    /**
     * The WorldGuard plug-in of the running server, or null where it is not installed.
     */
    public static WorldGuard getInstance() {
        return (WorldGuard) Bukkit.getPluginManager().getPlugin("WorldGuard");
    }

    public WorldGuardPlatform getPlatform() {
        return platform;
    }
}
