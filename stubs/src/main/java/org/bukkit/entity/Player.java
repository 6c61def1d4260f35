// Stand-in for Paper's Player: an online player with a place and permissions. What the player is
// shown or hears is printed as "[name ...] text".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    private final UUID uniqueId;
    private Location location;
    private boolean swimming;

    public Player(String name, Set<String> permissions, Location location) {
        super(name, permissions);
        // The id an offline-mode server gives a name, so it stays the same when the player rejoins.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(uniqueId) == this;
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    /**
     * The place is ignored; Paper plays the sound there, heard by this player alone.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) {
        show("sound", sound + " " + volume + " " + pitch);
    }

    @Override
    public void sendMessage(Component message) {
        show("", plain(message));
    }

    @Override
    public void sendActionBar(Component message) {
        show("actionbar", plain(message));
    }

    @Override
    public void showTitle(Title title) {
        show("title", plain(title.title()) + " | " + plain(title.subtitle()));
    }

    @Override
    public void clearTitle() {
        show("title cleared", "");
    }

    private void show(String what, String text) {
        Bukkit.getServer().print("[" + getName() + (what.isEmpty() ? "" : " " + what) + "]" + (text.isEmpty() ? "" : " " + text));
    }
}
