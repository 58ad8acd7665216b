package com.jalrolor.reports.commands;

/**
 * The layout of a report's document: its sections numbered through the area pairs in order.
 */
public class DocumentModel
{
    private final ReportDocument4 report;

    public DocumentModel(ReportDocument4 report)
    {
        this.report = report;
    }

    /**
     * The section's number among the report's sections; -1 when it is not one of them.
     */
    public int getSectionIndex(AbstractSection abstractSection)
    {
        return this.report == null ? -1 : this.report.indexOfSection(abstractSection);
    }

    /**
     * The query context the report's rows are read through.
     */
    public com.jalrolor.reports.commands.data.RowsetContext getRowsetContext()
    {
        return this.report == null ? null : this.report.getRowsetContext();
    }

    /**
     * The rowset columns the report's query binds.
     */
    public com.jalrolor.reports.util.collections.NamedCollection getBoundFields()
    {
        return this.report == null ? new com.jalrolor.reports.util.collections.NamedCollection() : this.report.getBoundFields();
    }

    /**
     * The object a reference names by section and object number; null when there is none.
     */
    public ReportObject2 findReportObject(ReportObjectReference2 ref)
    {
        AbstractSection section = this.report == null ? null : this.report.getSectionAt(ref.getSectionNumber());
        if (section == null || ref.getObjectNumber() < 0 || ref.getObjectNumber() >= section.getObjectCount())
        {
            return null;
        }
        return section.getObjectAt(ref.getObjectNumber());
    }
}
