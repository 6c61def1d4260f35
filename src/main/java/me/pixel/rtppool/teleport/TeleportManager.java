/*
 * Picks how a teleport command is dispatched, either as console or as player, from the configured
 * mode. It then runs the configured command through that provider. The mode is read once per
 * setupProvider call, while the command is re-read on every teleport.
 */
package me.pixel.rtppool.teleport;

import me.pixel.rtppool.PixelRTPPool;

import org.bukkit.entity.Player;

public class TeleportManager {
    private TeleportProvider provider;
    private final PixelRTPPool plugin;

    public TeleportManager(PixelRTPPool plugin) {
        this.plugin = plugin;
        setupProvider();
    }

    /**
     * A case-insensitive "CONSOLE" selects the console provider. Any other value, including a
     * missing key, selects the player provider.
     */
    public void setupProvider() {
        String mode = plugin.getConfigManager().getConfig().getString("teleport.mode", "PLAYER");
        if ("CONSOLE".equalsIgnoreCase(mode)) {
            this.provider = new ConsoleCommandTeleportProvider();
        } else {
            this.provider = new PlayerCommandTeleportProvider();
        }
    }

    public void executeTeleport(Player player) {
        String command = plugin.getConfigManager().getConfig().getString("teleport.command");
        // A missing or empty command falls back to "rtp".
        if (command == null || command.isEmpty()) {
            command = "rtp";
        }
        provider.teleport(player, command);
    }

    public TeleportProvider getProvider() {
        return provider;
    }
}
