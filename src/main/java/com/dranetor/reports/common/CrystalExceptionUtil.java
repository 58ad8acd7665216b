package com.dranetor.reports.common;

import java.util.Locale;

/**
 * Walks the cause chains of exceptions and builds the messages of the engine's exceptions.
 */
public final class CrystalExceptionUtil
{
    private CrystalExceptionUtil()
    {
    }

    /**
     * True when the throwable or one of its causes is of the given class.
     */
    public static boolean isCausedByA(Throwable t, Class<? extends Throwable> causeClass)
    {
        return findCause(t, causeClass) != null;
    }

    /**
     * The throwable itself or its nearest cause of the given class, null when there is none.
     */
    public static <T extends Throwable> T findCause(Throwable t, Class<T> causeClass)
    {
        Throwable current = t;
        while (current != null)
        {
            if (causeClass.isInstance(current))
            {
                return causeClass.cast(current);
            }
            if (current.getCause() == current)
            {
                break;
            }
            current = current.getCause();
        }
        return null;
    }

    static String getRootCauseIdentifier(Throwable t, String ownIdentifier)
    {
        String identifier = ownIdentifier;
        Throwable current = t == null ? null : t.getCause();
        while (current != null && current != current.getCause())
        {
            if (current instanceof CrystalException)
            {
                identifier = ((CrystalException) current).getIdentifier();
            }
            else if (current instanceof CrystalRuntimeException)
            {
                identifier = ((CrystalRuntimeException) current).getIdentifier();
            }
            current = current.getCause();
        }
        return identifier;
    }

    /**
     * The resource text when a key is given, else the debugging text, else the cause's message,
     * else the identifier.
     */
    static String formatMessage(String identifier, String debugString,
                                CrystalResourcesFactory factory, String resourceKey,
                                Object parameters, Throwable cause, Locale locale)
    {
        if (resourceKey != null)
        {
            if (factory != null)
            {
                return factory.getLocalizedMessage(locale, resourceKey, parameters);
            }
            return new CrystalResources(null, locale).loadMessage(resourceKey, parameters);
        }
        if (debugString != null && debugString.length() > 0)
        {
            return debugString;
        }
        if (cause != null && cause.getMessage() != null)
        {
            return cause.getLocalizedMessage();
        }
        return identifier;
    }
}
