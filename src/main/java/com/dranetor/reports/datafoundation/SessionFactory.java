package com.dranetor.reports.datafoundation;

import com.dranetor.reports.queryengine.Session;

/**
 * Makes the query engine sessions that data foundations keep their connections in.
 */
public class SessionFactory
{
    /** A new session, with no connections. */
    public static Session createNewSession()
    {
        return new Session();
    }
}
