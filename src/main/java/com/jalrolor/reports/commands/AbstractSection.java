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

public abstract class AbstractSection implements ReportSource
{
    public Object sectionFormatting;
    public ReportArea owner;

    private int indexValue;
    private int height;
    private int kind;
    private SectionProperties2 format;
    private SectionContent.ObjectList objectList;

    AbstractSection findSection(int newSectionIndex)
    {
        return null;
    }

    boolean supportsNesting()
    {
        return false;
    }

    boolean supportsPaging()
    {
        return false;
    }

    public void save(DataWriter out) throws FormatException, SerializationException2
    {
    }

    void writeSectionHeader(BinaryWriter binarySerializer, ReportDocument4 document) throws FormatException, SerializationException2, com.jalrolor.reports.common.FormatException, com.jalrolor.reports.common.serialization.SerializationException2
    {
    }

    String formatName(String areaName)
    {
        return null;
    }

    String getDescription(String areaName)
    {
        return null;
    }

    public String getKindName()
    {
        return null;
    }

    public String getDebugName()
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

    public void getReport()
    {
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

    public boolean isHeader()
    {
        return false;
    }

    public CrossTabCollection getReportPart()
    {
        return null;
    }

    public FieldObject4 findObject(FormulaField3 formulaField3)
    {
        return null;
    }

    public void collectDependencies(Set set, DependencyFlags dependencyFlags)
    {
    }

    public int getFormatFlags()
    {
        return 0;
    }

    public void setIndexValue(int indexValue)
    {
        this.indexValue = indexValue;
    }

    public void reset()
    {
    }

    public Area getOwner()
    {
        return null;
    }

    public SectionProperties2 getSectionFormat()
    {
        return null;
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setKind(int kind)
    {
        this.kind = kind;
    }

    public String getSectionName()
    {
        return null;
    }

    public boolean isVisible()
    {
        return false;
    }

    public boolean hasContent()
    {
        return false;
    }

    public boolean isCollapsible()
    {
        return false;
    }

    public boolean isExpandable()
    {
        return false;
    }

    public boolean isSplittable()
    {
        return false;
    }

    public int getOffset()
    {
        return 0;
    }

    public boolean isHidden()
    {
        return false;
    }

    public boolean isIndented()
    {
        return false;
    }

    public AreaPair2 getObjectBank()
    {
        return null;
    }

    public void removeEndingObject(BorderedObject borderedObject)
    {
    }

    public void addEndingObject(BorderedObject borderedObject)
    {
    }

    public int getObjectCount()
    {
        return 0;
    }

    public ReportObject getObjectAt(int value)
    {
        return null;
    }

    public SectionProperties2 getFormat()
    {
        return this.format;
    }

    public boolean isFrozen()
    {
        return false;
    }

    public void rebuildSortedList()
    {
    }

    /**
     * The given text, or an empty text when there is none.
     */
    public Object[] orDefaultText(String text)
    {
        return text == null ? "" : text;
    }

    public int getSectionNumber()
    {
        return 0;
    }

    public int getRequiredHeight()
    {
        return 0;
    }

    public void setFormat(SectionProperties2 format)
    {
        this.format = format;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public SectionContent.ObjectList getObjectList()
    {
        return this.objectList;
    }

    public void setObjectList(ObjectList objectList)
    {
        this.objectList = objectList;
    }

    public boolean isOwnerActive()
    {
        return false;
    }

    public int indexOfObject(ReportObject2 reportObject2)
    {
        return 0;
    }

    public String getDisplayName()
    {
        return null;
    }

    public List getEndingObjects()
    {
        return null;
    }

    public boolean isPaged()
    {
        return false;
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

    public CrossTabCollection getReportDocument()
    {
        return null;
    }

    public void writeBody(BinaryWriter binaryWriter, ReportDocument4 reportDocument4)
    {
    }

    public static AbstractSection loadSection(BinaryReader binaryReader, ReportDocument4 reportDocument4, ReportArea reportArea)
    {
        return null;
    }

    private SectionCode2 sectionCode2;
    private ReportArea reportArea;

    public AbstractSection(SectionCode2 sectionCode2, ReportArea reportArea)
    {
        this.sectionCode2 = sectionCode2;
        this.reportArea = reportArea;
    }

    public AbstractSection()
    {
        return null;
    }
}
