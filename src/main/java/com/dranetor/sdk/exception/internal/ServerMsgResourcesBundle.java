package com.dranetor.sdk.exception.internal;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the messages that the servers send as message IDs and arguments, from the
 * ServerMsgResources bundle beside this class.
 */
public class ServerMsgResourcesBundle
{
    private static final String BUNDLE = "com.dranetor.sdk.exception.internal.ServerMsgResources";

    /**
     * The pattern of a message whose ID has no text: {0} is the ID and {1} the arguments.
     */
    private static final String MISSING_RESOURCE_PATTERN = "Server message {0}: {1}";

    private ServerMsgResourcesBundle()
    {
    }

    /**
     * The text of the key, or null when there is none.
     */
    public static String getString(String key, Locale locale)
    {
        try
        {
            return ResourceBundle.getBundle(BUNDLE, locale != null ? locale : Locale.getDefault()).getString(key);
        }
        catch (MissingResourceException e)
        {
            return null;
        }
    }

    public static String getMissingResourcePattern(Locale locale)
    {
        String pattern = getString("MissingResourcePattern", locale);
        return pattern != null ? pattern : MISSING_RESOURCE_PATTERN;
    }
}
