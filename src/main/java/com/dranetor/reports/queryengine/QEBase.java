package com.dranetor.reports.queryengine;

/**
 * The qebase of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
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
