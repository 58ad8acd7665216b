package com.dranetor.reports.datafoundation;

import com.dranetor.reports.queryengine.Session;

/**
 * The session factory of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class SessionFactory
{
    public static Session createNewSession()
    {
        return null;
    }
}
