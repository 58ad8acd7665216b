package com.dranetor.sdk.occa.report.lib;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Traces the steps of requests through the logger "com.dranetor.sdk.occa.report.lib.RequestTracer":
 * tracing is on when that logger logs at FINE. Each line names the class, the request and
 * document it belongs to, the thread's context and the step.
 */
public class RequestTracer
{
    private static final Logger LOG = Logger.getLogger(RequestTracer.class.getName());

    public static boolean isEnabled()
    {
        return LOG.isLoggable(Level.FINE);
    }

    public static void trace(Class<?> source, String requestID, String documentID, String context, String step)
    {
        if (isEnabled())
        {
            LOG.fine(source.getName() + " [" + requestID + "][" + documentID + "][" + context + "] " + step);
        }
    }
}
