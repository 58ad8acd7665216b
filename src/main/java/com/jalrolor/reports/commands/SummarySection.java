package com.jalrolor.reports.commands;

/**
 * The section handler of the report's summaries; it keeps its fields as a section does.
 */
public class SummarySection extends SectionBase
{
    private ReportDocument4 reportDocument4;

    public SummarySection(ReportDocument4 reportDocument4)
    {
        super(reportDocument4);
        this.reportDocument4 = reportDocument4;
    }

    @Override
    public FormulaField3 getAt(int fieldIndex)
    {
        return null;
    }

    @Override
    public int getChildCount()
    {
        return 0;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    /**
     * Code 1, which AbstractSectionHandler.create makes a SummarySection of.
     */
    @Override
    public ObjectState getType()
    {
        return ObjectState.TYPE_GROUP;
    }
}
