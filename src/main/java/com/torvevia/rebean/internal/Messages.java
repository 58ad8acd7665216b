package com.torvevia.rebean.internal;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the rebean internals, read from the "com.torvevia.rebean.internal.messages" bundle
 * and formatted with their arguments. A key that the bundle lacks (or a missing bundle) gives the
 * key followed by its arguments.
 */
public final class Messages
{
    private static final String BUNDLE_NAME = "com.torvevia.rebean.internal.messages"; //$NON-NLS-1$

    private Messages()
    {
    }

    public static String getString(String key, Object... args)
    {
        try
        {
            String pattern = ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
            return args.length == 0 ? pattern : MessageFormat.format(pattern, args);
        }
        catch (MissingResourceException e)
        {
            StringBuilder sb = new StringBuilder(key);
            for (int i = 0; i < args.length; i++)
            {
                sb.append(i == 0 ? ": " : ", ").append(args[i]); //$NON-NLS-1$ //$NON-NLS-2$
            }
            return sb.toString();
        }
    }
}
