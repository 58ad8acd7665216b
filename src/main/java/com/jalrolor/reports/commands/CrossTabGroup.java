package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.Location;
import com.jalrolor.reports.core.Point;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.SaveException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.sdk.occa.report.data.Groups;
import java.awt.Color;
import java.util.Set;
import com.jalrolor.reports.common.io.StreamWriter;
import com.dranetor.sdk.occa.report.definition.IReportObject;

public abstract class CrossTabGroup
{
    public Groups groupSettings;
    public Object grids;
    public Object kind;
    public CrossTabGrid parentGrid;
    public Object index;
    public Object height;
    public Object format;
    public Object attributes;
    public Object border;
    public Object layer;
    public Object padding;
    public Object margins;
    public Object holder;

    private CrossTabBase crossTabBase;
    private short value;
    private int level;
    private SectionOptions options;
    Point location;
    private ReportContext headerContext;
    private ReportContext footerContext;
    private String name;
    private Object groupSort;
    private Color colour;

    public CrossTabGroup(CrossTabBase crossTabBase, short value)
    {
        this.crossTabBase = crossTabBase;
        this.value = value;
    }

    public boolean isContainer()
    {
        return false;
    }

    protected ContainerItem findItemFor(CrossTabGroup group)
    {
        return null;
    }

    protected void computeLayout()
    {
    }

    protected boolean placeObject(ReportObject2 object, Rectangle2 area)
    {
        return false;
    }

    protected void layoutItems(Rectangle2 area)
    {
    }

    protected void setLevel(int level)
    {
        this.level = level;
    }

    protected void updatePosition(Location location)
    {
    }

    protected CrossTabGroup nextSibling()
    {
        return null;
    }

    void write(BinaryWriter writer, ReportDocument4 document) throws FormatException, SerializationException2
    {
    }

    void read(BinaryReader reader) throws FormatException, SerializationException2
    {
    }

    public boolean isFirst()
    {
        return false;
    }

    void attachTo(AreaPair2 parentAreaPair)
    {
    }

    void dispose()
    {
    }

    void setOptions(SectionOptions oa)
    {
        this.options = oa;
    }

    protected void enable()
    {
    }

    protected void disable()
    {
    }

    protected boolean containsObject(ReportObject2 ro)
    {
        return false;
    }

    protected boolean locateObject(ReportObject2 ro, ReportObjectReference2 rosp)
    {
        return false;
    }

    protected ReportObject2 getObjectByPosition(ReportObjectReference2 rosp)
    {
        return null;
    }

    protected void setLocation(Point topLeft)
    {
        this.location = topLeft;
    }

    protected void adjustSizes()
    {
    }

    ReportObject2 findObjectUsing(AreaSpacing sa, String optionalGuid)
    {
        return null;
    }

    public boolean isLevelIncluded(int n)
    {
        return false;
    }

    protected void writeContents(BinaryWriter w, ReportDocument4 d) throws FormatException, SerializationException2
    {
    }

    public void save(DataWriter rWriter) throws FormatException, SerializationException2, SaveException
    {
    }

    void load(InputStreamReader2 rdr) throws FormatException
    {
    }

    protected void readContents(BinaryReader binaryReader, AreaPair2.GroupAreaPair area) throws FormatException, SerializationException2
    {
    }

    public void collectFields(Set set, DependencyFlags flags)
    {
    }

    public boolean isSameGroupAsNext(int level)
    {
        return false;
    }

    public FieldObject4 getDetail()
    {
        return null;
    }

    public void setLevelContext(int value, ReportContext reportContext)
    {
    }

    public void setHeaderContext(ReportContext headerContext)
    {
        this.headerContext = headerContext;
    }

    public void setFooterContext(ReportContext footerContext)
    {
        this.footerContext = footerContext;
    }

    public int getSummaryFieldCount()
    {
        return 0;
    }

    public FieldObject getSummaryField(int value)
    {
        return null;
    }

    public Object getCell(int value)
    {
        return null;
    }

    public boolean hasSummaryFields()
    {
        return false;
    }

    public int getPaddingStart()
    {
        return 0;
    }

    public String getPaddingEnd()
    {
        return null;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getIndex()
    {
        return 0;
    }

    public void attachGroupOptions(CrossTabGroupOptions crossTabGroupOptions)
    {
    }

    public void removeSummaryIndex(int value)
    {
    }

    public void cacheGroupOptions()
    {
    }

    public Object getSummaryCount()
    {
        return null;
    }

    public void setGroupSort(Object groupSort)
    {
        this.groupSort = groupSort;
    }

    public boolean isAttached()
    {
        return false;
    }

    public void refreshGrids()
    {
    }

    public void initialize()
    {
    }

    public int getSectionNumber()
    {
        return 0;
    }

    public int getHorizontalBorder()
    {
        return 0;
    }

    public String getHorizontalPadding()
    {
        return null;
    }

    public int getVerticalBorder()
    {
        return 0;
    }

    public int getVerticalPadding()
    {
        return 0;
    }

    public int getGridCount()
    {
        return 0;
    }

    public Object getTemplate()
    {
        return null;
    }

    public AbstractGrid getParentGrid()
    {
        return null;
    }

    public boolean isRowGroup()
    {
        return false;
    }

    public boolean isColumnGroup()
    {
        return false;
    }

    public CrossTabBase getCrossTabObject()
    {
        return this.crossTabBase;
    }

    public short getGroupNumber()
    {
        return this.value;
    }

    public Object getHolder()
    {
        return null;
    }

    public int getCount()
    {
        return 0;
    }

    public IReportObject getObjectAt(int value)
    {
        return null;
    }

    public LevelObject getGroup()
    {
        return null;
    }

    public MemberDisplayOptions getSummary()
    {
        return null;
    }

    public Object getColumnSpan()
    {
        return null;
    }

    public Object getRowSpan()
    {
        return null;
    }

    public Object getRowIndexValue()
    {
        return null;
    }

    public Object getStartIndex()
    {
        return null;
    }

    public Object getEndIndex()
    {
        return null;
    }

    public FormattingAttribute2 getFormatting()
    {
        return null;
    }

    public Object getSummaryOptions()
    {
        return null;
    }

    public CrossTabGrid3 getCrossTab()
    {
        return null;
    }

    public Object getGroupIndex()
    {
        return null;
    }

    public Object getLevelIndex()
    {
        return null;
    }

    public Object getDisplayOptions()
    {
        return null;
    }

    public void validate()
    {
    }

    public void attach(int value, BaseReportObject baseReportObject)
    {
    }

    public Object getFormat()
    {
        return null;
    }

    public ValueFormat getValueFormat()
    {
        return null;
    }

    public Color getColour()
    {
        return this.colour;
    }

    public void setColour(Color colour)
    {
        this.colour = colour;
    }

    public CrossTabGroup()
    {
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public void write(StreamWriter streamWriter)
    {
    }

    public void resize(ReportObject2 reportObject2, Object object)
    {
    }
}
