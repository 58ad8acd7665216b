package com.torvevia.rebean.wi;

/**
 * A Skin object encapsulates informations about the associated skin in the report.
 */
public interface Skin {
    /**
     * Returns the name of this skin.
     * @return the skin name.
     */
    String getName();

    /**
     * Returns the url where the skin is hosted.
     * @return the location of the skin file.
     */
    String getUrl();

    /**
     * Returns the ImageDisplayMode of this skin.
     * @return the display mode.
     */
    ImageDisplayMode getDisplayMode();
}
