package com.torvevia.rebean.wi;

/**
 * Represents the mapping between a logical font and a physical font 
 * (a font available on the machine where the font will be displayed).
 *
 *
 */
public interface FontMapping
{
    /**
     * Returns the server font name
     *
     * @return The server font name
     */
    String getServerFontName();

    /**
     * Returns the Windows font name corresponding to the server font name (if available).
     * If a java font (name start with "Java.") is specified in this mapping, THIS FUNCTION
     * will return the name of the java font, not the windows font mapped with it.
     *
     * @return The windows font name
     */
    String getPlatformName();

    /**
     * Returns an array of font names corresponding to the server font.
     * This list does NOT include any Java font.
     *
     * @return The available windows font names
     */
    String[] getPlatformNames();
}
