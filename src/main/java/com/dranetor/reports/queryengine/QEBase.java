package com.dranetor.reports.queryengine;

/**
 * The base of the query engine objects: each belongs to a session.
 */
public abstract class QEBase implements Cloneable
{
    public QEBase()
    {
    }

    public QEBase(Session session)
    {
        this.session = session;
    }

    public Session session;

    public ISession getSession()
    {
        return this.session;
    }
}
