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

public abstract class AbstractSection extends Section2 implements ObjectContainer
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

    String getDescription(String areaName)
    {
        return null;
    }

    String formatFullDescription(String prefix)
    {
        return null;
    }

    void writeSection(BinaryWriter output, ReportDocument4 report) throws FormatException, SerializationException2
    {
    }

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
        return false;
    }

    public boolean isGroupFooter()
    {
        return false;
    }

    public ReportArea getArea()
    {
        return null;
    }

    public boolean isSpecialSection()
    {
        return false;
    }

    public FieldObject4 findObject(FormulaField3 formulaField3)
    {
        return null;
    }

    public void collectDependencies(Set set, DependencyFlags dependencyFlags)
    {
    }

    public ReportObject2 getObject(int value)
    {
        return null;
    }

    public AreaPair getAreaPair()
    {
        return null;
    }

    public int getSubreportCount()
    {
        return 0;
    }

    public SubreportObject2 getSubreportAt(int value)
    {
        return null;
    }

    public Object getSectionCode()
    {
        return null;
    }

    public boolean isDetailSection()
    {
        return false;
    }

    public int getIndexInArea()
    {
        return 0;
    }

    public ReportDocument2 getReportDocument()
    {
        ReportDocument4 report = getReport();
        return report == null ? null : report.getDocument();
    }

    public void writeBody(BinaryWriter binaryWriter, ReportDocument4 reportDocument4)
    {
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
    public static AbstractSection loadSection(BinaryReader binaryReader, ReportDocument4 reportDocument4, ReportArea reportArea) throws FormatException, SerializationException2
    {
        return (AbstractSection) Section2.loadSection(binaryReader, reportDocument4, reportArea);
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
