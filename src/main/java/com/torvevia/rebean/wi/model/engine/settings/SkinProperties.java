package com.torvevia.rebean.wi.model.engine.settings;

public interface SkinProperties
{
    /**
     * Type of the background of the element
     */
    public static final String BACKGROUND_TYPE = "background-type";

    /**
     * Color of the background of the element
     */
    public static final String BACKGROUND_COLOR = "background-color";

    /**
     * URL of the image of the background of the element
     */
    public static final String BACKGROUND_URL = "background-image";

    /**
     * Fill type of the background. This is a separate key from BACKGROUND_TYPE
     * ("background-type").
     */
    public static final String BACKGROUND_FILL_TYPE = "background-fill";
}
