// Stand-in for PlaceholderAPI's PlaceholderExpansion: one identifier's placeholders.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    /**
     * Unlike PlaceholderAPI, registers without asking canRegister.
     */
    public boolean register() {
        return ((PlaceholderAPI) Bukkit.getPluginManager().getPlugin("PlaceholderAPI")).register(this);
    }
}
