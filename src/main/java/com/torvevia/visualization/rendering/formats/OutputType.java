package com.torvevia.visualization.rendering.formats;

import java.util.Locale;

/**
 * Formats that the visualization engine renders graphics in.
 */
public enum OutputType {
    PNG, XML;

    /**
     * @param text the name of a format, in any case: "png" gives PNG
     * @return the format, or null when the text names none
     */
    public static OutputType fromString(String text) {
        for (OutputType type : values()) {
            if (type.name().equals(text.toUpperCase(Locale.ENGLISH))) {
                return type;
            }
        }
        return null;
    }
}
