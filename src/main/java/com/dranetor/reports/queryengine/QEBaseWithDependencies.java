package com.dranetor.reports.queryengine;

/**
 * The base of the query engine objects that others depend on (connections): an object of a
 * session.
 */
public abstract class QEBaseWithDependencies extends QEBase
{
    public QEBaseWithDependencies()
    {
    }

    public QEBaseWithDependencies(Session session)
    {
        super(session);
    }
}
