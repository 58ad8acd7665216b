package com.dranetor.reports.reportdefinition;

/**
 * Puts a new section of the area's kind in the area at the index, or last where the index is out
 * of range; it is as wide as the area's other sections.
 */
public class InsertSectionCommand extends ReportCommand
{
    final Area area;
    final int index;

    InsertSectionCommand(ReportDocument document, Area area, int index)
    {
        super(document, document, area, index);
        this.area = area;
        this.index = index;
    }

    public static InsertSectionCommand CreateCommand(ReportDocument doc, Area area, int index)
    {
        return new InsertSectionCommand(doc, area, index);
    }

    protected void apply()
    {
        Section sibling = this.area.getSections().isEmpty() ? null : (Section) this.area.getSections().get(0);
        Section section = this.area.getAreaPair().makeSection(this.area.isHeader(), this.index);
        if (section != null && sibling != null)
        {
            section.width = sibling.getWidth();
        }
    }
}
