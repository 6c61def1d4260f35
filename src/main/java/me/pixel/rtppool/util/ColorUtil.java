package me.pixel.rtppool.util;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public final class ColorUtil {
    
    private static final MiniMessage MINI_MESSAGE = MiniMessage.miniMessage();
    private static final LegacyComponentSerializer LEGACY_SERIALIZER = LegacyComponentSerializer.legacyAmpersand();

    private ColorUtil() {
        throw new UnsupportedOperationException("Utility class");
    }

    /**
     * Parses a string supporting both Legacy (&) and MiniMessage (<red>) formats.
     */
    public static Component format(String text) {
        // Null and empty input both give an empty component, so callers can pass config values
        // unchecked.
        if (text == null || text.isEmpty()) {
            return Component.empty();
        }
        
        // Any '&' makes the text legacy; everything else is parsed as MiniMessage.
        if (text.contains("&")) {
            // A string that mixes MiniMessage tags with a literal '&' goes down this path, and its
            // tags stay as plain text.
            return LEGACY_SERIALIZER.deserialize(text);
        }
        
        return MINI_MESSAGE.deserialize(text);
    }
}
