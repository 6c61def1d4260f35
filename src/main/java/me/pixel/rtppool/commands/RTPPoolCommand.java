/*
 * Handles the /rtppool admin command and its tab completion. The permission check comes first, so
 * a sender without pixelrtppool.admin gets only the configured no-permission message, whatever the
 * arguments. With no arguments or an unknown first word it shows help; "reload" re-reads the
 * configuration and rebuilds the teleport provider; "info" collects status from the plugin's
 * managers and prints it. Every path returns true, so Bukkit never prints the command's usage
 * text.
 */
package me.pixel.rtppool.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.pixel.rtppool.PixelRTPPool;
import me.pixel.rtppool.util.ColorUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RTPPoolCommand implements CommandExecutor, TabCompleter {

    private final PixelRTPPool plugin;

    public RTPPoolCommand(PixelRTPPool plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!sender.hasPermission("pixelrtppool.admin")) {
            // The text comes from the live config on each call, falling back to the inline default
            // when the key is missing, so an edited message applies after a reload.
            String msg = plugin.getConfigManager().getConfig().getString("messages.no-permission", "<red>No permission.");
            sender.sendMessage(ColorUtil.format(msg));
            return true;
        }

        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }

        // Matching ignores case, so "RELOAD" works too; only the first argument is read and any
        // extra ones are ignored.
        if (args[0].equalsIgnoreCase("reload")) {
            // The config and regions are reloaded before setupProvider runs, so the provider is
            // rebuilt after the new file is in place; nothing else in the RTP manager is reset
            // here.
            plugin.getConfigManager().loadConfig();
            
            plugin.getRtpManager().getTeleportManager().setupProvider();

            // Read after the reload, so a changed reload message shows up on this very call.
            String msg = plugin.getConfigManager().getConfig().getString("messages.reload", "<green>Configuration reloaded.");
            sender.sendMessage(ColorUtil.format(msg));
            return true;
        }

        if (args[0].equalsIgnoreCase("info")) {
            String version = plugin.getDescription().getVersion();
            String paperVersion = plugin.getServer().getVersion();
            String javaVersion = System.getProperty("java.version");

            // The WorldGuard status is the result of the hook attempt made at enable, while
            // PlaceholderAPI is checked live each time info runs.
            String wgStatus = plugin.getWorldGuardManager().isHooked() ? "<green>✔ Hooked" : "<red>✖ Not Hooked";
            boolean isPapiHooked = Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");
            String papiStatus = isPapiHooked ? "<green>✔ Hooked" : "<red>✖ Not Hooked";

            String teleportMode = plugin.getRtpManager().getTeleportManager().getProvider().getProviderName();
            // Counts distinct lower-cased region names, as stored by the config manager.
            int regionCount = plugin.getConfigManager().getRegions().size();
            // Both counts are snapshots taken at the moment the command runs.
            int activeCount = plugin.getRtpManager().getCountdownManager().getActiveCount();
            int cooldownCount = plugin.getRtpManager().getCooldownManager().getCooldownCount();

            sender.sendMessage(ColorUtil.format("<aqua>━━━━━━━━━━━━━━━━━━━━━━"));
            sender.sendMessage(ColorUtil.format("<aqua>PixelRTPPool v" + version));
            sender.sendMessage(ColorUtil.format(""));
            sender.sendMessage(ColorUtil.format("<gray>Status"));
            sender.sendMessage(ColorUtil.format("<green>✔ Enabled"));
            sender.sendMessage(ColorUtil.format(""));
            sender.sendMessage(ColorUtil.format("<gray>Paper Version"));
            sender.sendMessage(ColorUtil.format("<white>" + paperVersion));
            sender.sendMessage(ColorUtil.format(""));
            sender.sendMessage(ColorUtil.format("<gray>Java Version"));
            sender.sendMessage(ColorUtil.format("<white>" + javaVersion));
            sender.sendMessage(ColorUtil.format(""));
            sender.sendMessage(ColorUtil.format("<gray>WorldGuard"));
            sender.sendMessage(ColorUtil.format(wgStatus));
            sender.sendMessage(ColorUtil.format(""));
            sender.sendMessage(ColorUtil.format("<gray>PlaceholderAPI"));
            sender.sendMessage(ColorUtil.format(papiStatus));
            sender.sendMessage(ColorUtil.format(""));
            sender.sendMessage(ColorUtil.format("<gray>Teleport Mode"));
            sender.sendMessage(ColorUtil.format("<white>" + teleportMode));
            sender.sendMessage(ColorUtil.format(""));
            sender.sendMessage(ColorUtil.format("<gray>Configured Regions"));
            sender.sendMessage(ColorUtil.format("<white>" + regionCount));
            sender.sendMessage(ColorUtil.format(""));
            sender.sendMessage(ColorUtil.format("<gray>Active Countdowns"));
            sender.sendMessage(ColorUtil.format("<white>" + activeCount));
            sender.sendMessage(ColorUtil.format(""));
            sender.sendMessage(ColorUtil.format("<gray>Cooldown Entries"));
            sender.sendMessage(ColorUtil.format("<white>" + cooldownCount));
            sender.sendMessage(ColorUtil.format(""));
            sender.sendMessage(ColorUtil.format("<gray>Plugin Author"));
            sender.sendMessage(ColorUtil.format("<white>ExampleDev"));
            sender.sendMessage(ColorUtil.format(""));
            sender.sendMessage(ColorUtil.format("<gray>Studio"));
            sender.sendMessage(ColorUtil.format("<white>Example Studio"));
            sender.sendMessage(ColorUtil.format("<aqua>━━━━━━━━━━━━━━━━━━━━━━"));
            return true;
        }

        // An unknown subcommand falls through to help instead of an error message.
        sendHelp(sender);
        return true;
    }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage(ColorUtil.format("<aqua>/rtppool reload <gray>- Reload config"));
        sender.sendMessage(ColorUtil.format("<aqua>/rtppool info <gray>- Show plugin stats"));
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Suggestions are given only for the first argument and only to admins; the list is not
        // narrowed by the typed prefix, so "re" still gets both words.
        if (args.length == 1 && sender.hasPermission("pixelrtppool.admin")) {
            return Arrays.asList("reload", "info");
        }
        // An empty list means no suggestions; returning null instead would make Bukkit suggest
        // online player names.
        return new ArrayList<>();
    }
}
