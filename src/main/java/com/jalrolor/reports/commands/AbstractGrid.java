package com.jalrolor.reports.commands;

/**
 * A grid model that belongs to a grid object of a report: it knows the object that lays it out and
 * the report definition the object is in.
 */
public abstract class AbstractGrid extends GridModel
{
    protected CrossTabObject2 owner;

    public CrossTabObject2 getCrossTabObject()
    {
        return this.owner;
    }

    public CrossTabObject2 getController()
    {
        return this.owner;
    }

    /**
     * The report definition of the grid object; null while the grid has no owner in a report.
     */
    public CrossTabCollection getContainer()
    {
        return this.owner == null ? null : this.owner.getReportDocument();
    }

    public CrossTabCollection getDocument()
    {
        return getContainer();
    }

    public int getLevelCount()
    {
        return getSummaryCount();
    }
}
