package com.sap.tracelog;

import java.util.logging.Level;

/**
 * The developer trace levels; unit() gives the level's events for one unit.
 */
public class DevTrace
{
    public static final DevTrace DEBUG = new DevTrace(Level.FINE);
    public static final DevTrace ERROR = new DevTrace(Level.SEVERE);
    public static final DevTrace INFO = new DevTrace(Level.INFO);
    public static final DevTrace PATH = new DevTrace(Level.FINER);

    private final Level level;

    private DevTrace(Level level)
    {
        this.level = level;
    }

    public EventInfo unit(String name)
    {
        return new EventInfo(level, name);
    }
}
