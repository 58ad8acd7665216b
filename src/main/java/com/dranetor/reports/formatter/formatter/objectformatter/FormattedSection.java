package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formattedcontentmodel.IFCMSection;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionProperties;
import java.awt.Graphics2D;

/**
 * One instance of a section as it is printed: its report objects formatted for the record, each at
 * its place in the section, the section's size, and where in the data it was formatted.
 */
public class FormattedSection extends FormattedObjectContainer implements IFormattedSection, IFCMSection
{
    private final Section section;

    private final DataPosition dataPosition;

    /** The section's format as its formulas give it for the record. */
    private final SectionProperties sectionProperties;

    private int width;

    private int height;

    public FormattedSection(Section section, SectionProperties sectionProperties, DataPosition dataPosition, int capacity)
    {
        super(null, null, capacity);
        this.section = section;
        this.sectionProperties = sectionProperties;
        this.dataPosition = dataPosition;
    }

    public Section getSection()
    {
        return section;
    }

    public SectionProperties getSectionProperties()
    {
        return sectionProperties;
    }

    public AreaPairKind getAreaKind()
    {
        return section.getSectionCode().getAreaCode().getAreaPairKind();
    }

    public boolean isHeader()
    {
        return section.getSectionCode().getAreaCode().isHeader();
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public DataPosition getFirstDataPosition(boolean flag)
    {
        return dataPosition;
    }

    /** Report parts are the report server's, which is not here: no section holds any. */
    public boolean containsReportParts(ReportPartInfo reportPartInfo)
    {
        return false;
    }

    /** Draws the section's objects, in twips from the section's top left corner. */
    public void paint(Graphics2D g)
    {
        for (int i = 0; i < getChildCount(); i++) {
            IFormattedObject child = getChild(i);
            TwipPoint position = getChildPosition(child);
            Graphics2D childGraphics = (Graphics2D) g.create();
            try {
                childGraphics.translate(position.x, position.y);
                child.paint(childGraphics);
            }
            finally {
                childGraphics.dispose();
            }
        }
    }
}
