package com.dranetor.reports.queryengine;

/**
 * The qebase of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public abstract class QEBase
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
