/*
 * Wraps log4j in static methods: those taking a source look up a logger on each call, and the rest
 * write through ROOT, the logger of WILogger's own class.
 */
package com.sap.webi.client.toolkit.logger;

import org.apache.log4j.Logger;

/**
 * The toolkit's log: each message goes to the log4j logger of its source, that is the class
 * given as source or the class of the object given as source. The message parts are joined with
 * spaces.
 */
public class WILogger
{
    private static final Logger ROOT = Logger.getLogger(WILogger.class);

    private static Logger loggerOf(Object source)
    {
        if (source == null) {
            // No source means ROOT, so a null source never reaches getClass().
            return ROOT;
        }
        // A Class is taken as it is, so Foo.class and any Foo instance reach the same logger.
        return Logger.getLogger(source instanceof Class ? (Class<?>) source : source.getClass());
    }

    private static String join(String... parts)
    {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            // Spaces go only between parts, so ("Saved", "doc", "3") gives "Saved doc 3", and no
            // parts give an empty string.
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(part);
        }
        return text.toString();
    }

    public static void debug(Object source, String... message)
    {
        loggerOf(source).debug(join(message));
    }

    public static void info(Object source, String... message)
    {
        loggerOf(source).info(join(message));
    }

    public static void info(String message)
    {
        ROOT.info(message);
    }

    public static void warn(Object source, String... message)
    {
        loggerOf(source).warn(join(message));
    }

    public static void warn(Throwable error, String message)
    {
        ROOT.warn(message, error);
    }

    public static void warn(String message)
    {
        ROOT.warn(message);
    }

    public static void error(Object source, String... message)
    {
        loggerOf(source).error(join(message));
    }

    public static void error(Object source, Throwable error, String... message)
    {
        loggerOf(source).error(join(message), error);
    }

    public static void error(Throwable error)
    {
        // The log text is the throwable's getMessage(), which can be null; log4j takes the stack
        // trace from the second argument.
        ROOT.error(error.getMessage(), error);
    }

    public static void error(String message)
    {
        ROOT.error(message);
    }
}
