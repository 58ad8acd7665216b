package com.dranetor.reports.queryengine;

/**
 * The qebase with dependencies of the report engine.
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
