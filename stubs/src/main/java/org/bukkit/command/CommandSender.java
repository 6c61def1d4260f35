// Stand-in for Paper's CommandSender, an Adventure Audience as on Paper: a name and permissions.
// This one is the console, whose messages are printed as they are.
package org.bukkit.command;

import java.util.Set;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;

public class CommandSender implements Audience {

    private final String name;
    private final Set<String> permissions;

    /**
     * @param permissions the permissions held; null holds them all
     */
    public CommandSender(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permissions == null || permissions.contains(permission);
    }

    @Override
    public void sendMessage(Component message) {
        Bukkit.getServer().print(plain(message));
    }

    protected static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }
}
