/*
 * Collects package-scoped TraceLog event handles and static helpers that send messages to them.
 * There are four developer-trace levels (debug, path, info, error), four admin-log levels, and an
 * assert channel built from a custom event. Each helper passes CallPoint.CALLER with the message.
 * It either prints an object with println, or a format string plus arguments with printf, in both
 * cases optionally with a Throwable. The class holds no instance state: every handle is built once
 * during class initialisation. Only traceCustom applies a caller-chosen importance and severity to
 * the shared custom base before printing.
 */
package com.torvevia.sdk.plugin.desktop.common.internal.migration;

import com.sap.tracelog.AdminLog;
import com.sap.tracelog.DevTrace;
import com.sap.tracelog.EventInfo;
import com.sap.tracelog.Imp;
import com.sap.tracelog.Sev;
import com.sap.tracelog.util.CallPoint;

/**
 * Contains TraceLog EventInfo objects for tracing and logging.
 */
class TraceLogger
{
    TraceLogger()
    {
    }

    /**
     * Every handle is scoped to this package name, so output from all helpers is attributed to the
     * same unit.
     */
    private static final String packageName = "com.torvevia.sdk.plugin.desktop.common.internal.migration";
    public static final EventInfo TRACE_DEBUG = DevTrace.DEBUG.unit(packageName);
    public static final EventInfo TRACE_PATH = DevTrace.PATH.unit(packageName);
    public static final EventInfo TRACE_INFO = DevTrace.INFO.unit(packageName);
    public static final EventInfo TRACE_ERROR = DevTrace.ERROR.unit(packageName);
    public static final EventInfo CUSTOM_TRACE_ASSERT;
    private static final EventInfo CUSTOM;

    /**
     * CUSTOM must be assigned before CUSTOM_TRACE_ASSERT derives from it. The static block runs in
     * textual order among the field initialisers, and packageName is a compile-time constant, so
     * it is ready here.
     */
    static
    {
        CUSTOM = EventInfo.Make.eventInfo().unit(packageName);
        CUSTOM_TRACE_ASSERT = CUSTOM.XL().Assert();
    }

    /**
     * Admin-log handles for the same unit; these are reached through the fields themselves rather
     * than through a helper method.
     */
    public static final EventInfo LOG_INFO = AdminLog.INFO.unit(packageName);
    public static final EventInfo LOG_WARNING = AdminLog.WARNING.unit(packageName);
    public static final EventInfo LOG_ERROR = AdminLog.ERROR.unit(packageName);
    public static final EventInfo LOG_FATAL = AdminLog.FATAL.unit(packageName);

    /**
     * A lone String argument binds here rather than to the varargs printf overload, because Java
     * prefers non-varargs matches. So traceDebug("50%") prints the text as it is, without format
     * parsing.
     */
    public static void traceDebug(Object msg)
    {
        TRACE_DEBUG.println(CallPoint.CALLER, msg);
    }

    public static void tracePath(Object msg)
    {
        TRACE_PATH.println(CallPoint.CALLER, msg);
    }

    public static void traceInfo(Object msg)
    {
        TRACE_INFO.println(CallPoint.CALLER, msg);
    }

    public static void traceError(Object msg)
    {
        TRACE_ERROR.println(CallPoint.CALLER, msg);
    }

    /**
     * Interruptions are recorded at debug level only, with the exception itself as the message
     * object.
     */
    public static void traceInterrupt(InterruptedException e)
    {
        traceDebug(e);
    }

    /**
     * Disposal notices are routed to the info level.
     */
    public static void traceDisposal(Object o)
    {
        traceInfo(o);
    }

    public static void traceAssert(Object msg)
    {
        CUSTOM_TRACE_ASSERT.println(CallPoint.CALLER, msg);
    }

    /**
     * The importance and severity are applied to the shared CUSTOM base on each call, so the
     * caller chooses the level rather than a fixed handle.
     */
    public static void traceCustom(Imp imp, Sev sev, Object msg)
    {
        CUSTOM.importance(imp).severity(sev).println(CallPoint.CALLER, msg);
    }

    /**
     * With a Throwable and one further argument, (Throwable, Object) wins over the format
     * overloads, so a String passed here is printed, not formatted.
     */
    public static void traceDebug(Throwable t, Object msg)
    {
        TRACE_DEBUG.println(CallPoint.CALLER, t, msg);
    }

    public static void tracePath(Throwable t, Object msg)
    {
        TRACE_PATH.println(CallPoint.CALLER, t, msg);
    }

    public static void traceInfo(Throwable t, Object msg)
    {
        TRACE_INFO.println(CallPoint.CALLER, t, msg);
    }

    public static void traceError(Throwable t, Object msg)
    {
        TRACE_ERROR.println(CallPoint.CALLER, t, msg);
    }

    public static void traceAssert(Throwable t, Object msg)
    {
        CUSTOM_TRACE_ASSERT.println(CallPoint.CALLER, t, msg);
    }

    /**
     * Format overloads are chosen only when at least one argument follows the format string. For
     * example, traceDebug("%d rows", 3) hands the format and {3} to printf.
     */
    public static void traceDebug(String format, Object... args)
    {
        TRACE_DEBUG.printf(CallPoint.CALLER, format, args);
    }

    public static void tracePath(String format, Object... args)
    {
        TRACE_PATH.printf(CallPoint.CALLER, format, args);
    }

    public static void traceInfo(String format, Object... args)
    {
        TRACE_INFO.printf(CallPoint.CALLER, format, args);
    }

    public static void traceError(String format, Object... args)
    {
        TRACE_ERROR.printf(CallPoint.CALLER, format, args);
    }

    /**
     * Throwable-first format variants pass the exception ahead of the format string, so it is
     * reported alongside the formatted text.
     */
    public static void traceDebug(Throwable t, String format, Object... args)
    {
        TRACE_DEBUG.printf(CallPoint.CALLER, t, format, args);
    }

    public static void tracePath(Throwable t, String format, Object... args)
    {
        TRACE_PATH.printf(CallPoint.CALLER, t, format, args);
    }

    public static void traceInfo(Throwable t, String format, Object... args)
    {
        TRACE_INFO.printf(CallPoint.CALLER, t, format, args);
    }

    public static void traceError(Throwable t, String format, Object... args)
    {
        TRACE_ERROR.printf(CallPoint.CALLER, t, format, args);
    }
}
