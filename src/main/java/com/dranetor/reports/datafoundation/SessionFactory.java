package com.dranetor.reports.datafoundation;

import com.dranetor.reports.queryengine.Session;

/**
 * The session factory of the data foundation.
 * A plain stand-in for this part of the data foundation, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class SessionFactory
{
    public static Session createNewSession()
    {
        return null;
    }
}
