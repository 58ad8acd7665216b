package com.sap.tracelog;

import java.util.logging.Level;

/**
 * The administrator log levels; unit() gives the level's events for one unit.
 */
public class AdminLog
{
    public static final AdminLog ERROR = new AdminLog(Level.SEVERE);
    public static final AdminLog FATAL = new AdminLog(Level.SEVERE);
    public static final AdminLog INFO = new AdminLog(Level.INFO);
    public static final AdminLog WARNING = new AdminLog(Level.WARNING);

    private final Level level;

    private AdminLog(Level level)
    {
        this.level = level;
    }

    public EventInfo unit(String name)
    {
        return new EventInfo(level, name);
    }
}
