package com.dranetor.reports.queryengine;

/**
 * The qebase of the report engine.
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

    public ISession session;
}
