package me.pixel.rtppool.teleport;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * The console runs the teleport command, with %player% replaced by the player's name so that the
 * command can aim at them.
 */
public class ConsoleCommandTeleportProvider implements TeleportProvider {
    @Override
    public void teleport(Player player, String command) {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
    }

    @Override
    public String getProviderName() {
        return "Console";
    }
}
