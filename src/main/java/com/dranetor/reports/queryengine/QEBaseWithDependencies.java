package com.dranetor.reports.queryengine;

/**
 * The qebase with dependencies of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public abstract class QEBaseWithDependencies extends QEBase
{
    public QEBaseWithDependencies()
    {
    }

    public QEBaseWithDependencies(Session session)
    {
    }
}
