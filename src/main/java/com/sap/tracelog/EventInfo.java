package com.sap.tracelog;

import com.sap.tracelog.util.CallPoint;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A kind of trace or log event, bound to a unit (a package or component name); printing it writes
 * to that unit's java.util.logging logger at the event's level.
 */
public class EventInfo
{
    private final Level level;
    private final String unit;

    EventInfo(Level level, String unit)
    {
        this.level = level;
        this.unit = unit;
    }

    public static class Make
    {
        public static EventInfo eventInfo()
        {
            return new EventInfo(Level.FINE, "");
        }
    }

    public EventInfo unit(String name)
    {
        return new EventInfo(level, name);
    }

    /**
     * The extended form of the event.
     */
    public EventInfo XL()
    {
        return this;
    }

    /**
     * The event as an assertion, logged as a warning.
     */
    public EventInfo Assert()
    {
        return new EventInfo(Level.WARNING, unit);
    }

    public EventInfo importance(Imp imp)
    {
        return this;
    }

    public EventInfo severity(Sev sev)
    {
        return this;
    }

    private Logger logger()
    {
        return Logger.getLogger(unit);
    }

    public void printf(CallPoint callPoint, String format, Object[] args)
    {
        logger().log(level, String.format(format, args));
    }

    public void printf(CallPoint callPoint, Throwable throwable, String format, Object[] args)
    {
        logger().log(level, String.format(format, args), throwable);
    }

    public void println(CallPoint callPoint, Object message)
    {
        logger().log(level, String.valueOf(message));
    }

    public void println(CallPoint callPoint, Throwable throwable, Object message)
    {
        logger().log(level, String.valueOf(message), throwable);
    }
}
