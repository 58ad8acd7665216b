package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.reportdefinition.AreaPair;
import java.util.List;
import java.util.Set;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.commands.ChildLists.ObjectList;

public abstract class AbstractSection extends ReportSection implements ObjectContainer
{

    private int indexValue;
    private int kind;
    private SectionProperties2 format;

    /**
     * The kind of the section by its code: page, report, group or detail, header or footer.
     */
    String getKindName()
    {
        return computeKindName();
    }

    String getDebugName()
    {
        return getKindName() + " " + getSectionName();
    }

    /**
     * The description of the section under the given area name: its name, unless a kind of
     * section words it otherwise.
     */
    String getDescription(String areaName)
    {
        return formatName(areaName);
    }

    String formatFullDescription(String prefix)
    {
        return formatName(prefix);
    }

    /**
     * The section as writeSectionHeader writes it, with its own records where its kind wraps them
     * there; a kind that wraps them here calls this for the header attributes.
     */
    void writeSection(BinaryWriter output, ReportDocument4 report) throws FormatException, SerializationException2
    {
        writeSectionHeader(output, report);
    }

    // The sections of the report's areas lie in no cross-tab or grid.
    public boolean isInCrossTab()
    {
        return false;
    }

    public boolean isInGrid()
    {
        return false;
    }

    public boolean isGroupHeader()
    {
        return getFormat().isGroupHeader();
    }

    public boolean isGroupFooter()
    {
        return getFormat().isGroupSection() && !getFormat().isHeader();
    }

    public ReportArea getArea()
    {
        return getOwner();
    }

    /**
     * A section of the page area, as its area is special.
     */
    public boolean isSpecialSection()
    {
        return getFormat().getAreaKind() == com.jalrolor.reports.enums.SectionKind.PAGE;
    }

    public FieldObject4 findObject(FormulaField3 formulaField3)
    {
        return findGridFor(formulaField3);
    }

    public void collectDependencies(Set set, DependencyFlags dependencyFlags)
    {
        collectFields(set, dependencyFlags);
    }

    public ReportObject2 getObject(int value)
    {
        return getObjectAt(value);
    }

    public AreaPair getAreaPair()
    {
        return getOwner() == null ? null : getObjectBank();
    }

    public int getSubreportCount()
    {
        int count = 0;
        for (ReportObject2 object : getObjectsView())
        {
            if (object instanceof SubreportObject2)
            {
                count++;
            }
        }
        return count;
    }

    public SubreportObject2 getSubreportAt(int value)
    {
        int index = 0;
        for (ReportObject2 object : getObjectsView())
        {
            if (object instanceof SubreportObject2 && index++ == value)
            {
                return (SubreportObject2) object;
            }
        }
        throw new IndexOutOfBoundsException(String.valueOf(value));
    }

    public SectionCode2 getSectionCode()
    {
        return getFormat();
    }

    public boolean isDetailSection()
    {
        return getFormat().getAreaKind() == com.jalrolor.reports.enums.SectionKind.DETAIL;
    }

    /**
     * The index of the section among its area's sections.
     */
    public int getIndexInArea()
    {
        return getOwner() == null ? -1 : getOwner().indexOfSection(this);
    }

    /**
     * The report definition the section belongs to.
     */
    public ReportDocument4 getReportDocument()
    {
        return getReport();
    }

    /**
     * Writes the section in its records, as its area writes its sections.
     */
    public void writeBody(BinaryWriter binaryWriter, ReportDocument4 reportDocument4) throws FormatException, SerializationException2
    {
        writeSection(binaryWriter, reportDocument4);
    }


    public String getName()
    {
        return getSectionName();
    }

    public AbstractSection(SectionCode2 sectionCode2, ReportArea reportArea)
    {
        super(sectionCode2, reportArea);
    }

    public AbstractSection()
    {
        super();
    }

    /**
     * Every concrete section derives from this class, so the section read by Section2 is one.
     */
    static AbstractSection loadSection(BinaryReader binaryReader, ReportDocument4 reportDocument4, ReportArea reportArea) throws FormatException, SerializationException2
    {
        return (AbstractSection) Section2.loadSection(binaryReader, reportDocument4, reportArea);
    }

    /**
     * Loads a section as save wrote it (a deleted section kept for undo) for the report of the
     * given field manager, in the area given.
     */
    static AbstractSection loadSection(BinaryReader binaryReader, FieldManager fieldManager, ReportArea reportArea) throws FormatException, SerializationException2
    {
        com.jalrolor.reports.core.io.InputStreamReader2 reader = new com.jalrolor.reports.core.io.InputStreamReader2(binaryReader.readBytes(binaryReader.getRemaining()), binaryReader.getStreamVersion());
        return (AbstractSection) Section2.createSection(reader, fieldManager, reportArea);
    }

    public void setObjectBounds(FieldObject4 fieldObject4, com.jalrolor.reports.core.Rectangle2 bounds)
    {
        ReportDocument4 report = getReport();
        if (report != null)
        {
            report.setObjectBounds(fieldObject4, this, bounds);
        }
    }
}
