package me.pixel.rtppool.teleport;

import org.bukkit.entity.Player;

/**
 * The player runs the teleport command, with their own permissions.
 */
public class PlayerCommandTeleportProvider implements TeleportProvider {
    @Override
    public void teleport(Player player, String command) {
        player.performCommand(command);
    }

    @Override
    public String getProviderName() {
        return "Player";
    }
}
