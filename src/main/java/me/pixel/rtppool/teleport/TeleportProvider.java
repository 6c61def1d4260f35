/*
 * Strategy interface for running a teleport command for a player.
 */
package me.pixel.rtppool.teleport;

import org.bukkit.entity.Player;

public interface TeleportProvider {
    void teleport(Player player, String command);
    String getProviderName();
}
