package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Size;

import com.jalrolor.reports.common.Bounds;
import com.jalrolor.reports.common.ConversionException;
import com.jalrolor.reports.common.CornerEllipse;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.Margins;
import com.jalrolor.reports.common.ObjectModificationException;
import com.jalrolor.reports.common.Point2;
import com.jalrolor.reports.common.Position;
import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.common.io.RecordException;
import com.jalrolor.reports.common.io.RecordWriter;
import com.jalrolor.reports.common.io.StreamReader;
import com.jalrolor.reports.common.io.StreamWriter;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import java.util.Set;
import com.jalrolor.reports.core.SavedState;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.ReportDataReader;
import com.jalrolor.reports.common.FormatState;

public abstract class CrossTabObject2 extends ReportObject2 implements ObjectContainer
{
    /**
     * The grid the object lays out: a cross-tab grid or an OLAP grid model.
     */
    protected GridModel model;
    protected Size size = Size.EMPTY;
    protected int width;
    protected int height;
    public int widthHint;
    public int heightHint;
    protected short flags;
    protected FormatProperties formatProperties;
    protected Object registration;

    private CrossTabGrid crossTabGrid;
    private int gridStyle;

    public CrossTabObject2(AbstractSection abstractSection)
    {
        super(abstractSection);
        this.formatProperties = this.getFormatProperties();
    }

    public CrossTabObject2(AbstractSection abstractSection, CrossTabGrid crossTabGrid)
    {
        this(abstractSection);
        this.crossTabGrid = crossTabGrid;
        this.model = crossTabGrid;
    }

    public CrossTabObject2(Object object, FormatProperties formatProperties, AdornmentProperties2 adornmentProperties2)
    {
        super((ReportSource) object, formatProperties, adornmentProperties2);
        this.formatProperties = this.getFormatProperties();
    }

    protected String getTypeName()
    {
        return null;
    }

    protected int getObjectKind()
    {
        return 0;
    }

    void clear()
    {
    }

    public int getRowGroupCount()
    {
        return 0;
    }

    public int getColumnGroupCount()
    {
        return 0;
    }

    public RowHeader getRowHeader(int index)
    {
        return null;
    }

    public ColumnHeader getColumnHeader(int indexOfColumn)
    {
        return null;
    }

    public void collectFieldReferences(Set collection, DependencyFlags dependencyFlags)
    {
    }

    void initModel()
    {
    }

    public int getColumnWidthTotal()
    {
        return 0;
    }

    public int computeHeight()
    {
        return 0;
    }

    public String getName()
    {
        return null;
    }

    public int getMargin(LayoutOptions.Option option)
    {
        return 0;
    }

    boolean isCompatibleWith(ReportObject2 reportObject, Bounds bounds)
    {
        return false;
    }

    public void updateLayout()
    {
    }

    public boolean isRowSummaryVisible()
    {
        return false;
    }

    public boolean isColumnSummaryVisible()
    {
        return false;
    }

    public int getColumnCount()
    {
        return 0;
    }

    int getRowCount()
    {
        return 0;
    }

    int getModelColumnElementCount()
    {
        return 0;
    }

    int getGridStyle()
    {
        return this.gridStyle;
    }

    void setGridStyle(int gridStyle)
    {
        this.gridStyle = gridStyle;
    }

    void write(RecordWriter writer, ReportDocument4 doc) throws ReportException, RecordException
    {
    }

    public void serialize(StreamWriter writer) throws ReportException, RecordException, ConversionException
    {
    }

    void deserialize(StreamReader reader, ReportSource source) throws RecordException, ReportException
    {
    }

    public FontColourProperties2 getFirstGroup()
    {
        return null;
    }

    public String getKind()
    {
        return null;
    }

    public CornerEllipse getSize()
    {
        return null;
    }

    public boolean isPrintable()
    {
        return false;
    }

    protected int getBaseOffset()
    {
        return 0;
    }

    boolean containsObject(ReportObject2 reportObject)
    {
        return false;
    }

    ReportObject2 findObjectFor(ReportObjectReference2 reference)
    {
        return null;
    }

    void readInto(InputStreamReader2 in, ReportObjectKind prototype) throws SerializationException2, FormatException
    {
    }

    void layoutGrid()
    {
    }

    protected void finishLayout()
    {
    }

    Margins computeBounds()
    {
        return null;
    }

    public String getTitle()
    {
        return null;
    }

    private int summaryIndex;

    /**
     * The index summaries of this crosstab are stored under.
     */
    public int getSummaryIndex()
    {
        return this.summaryIndex;
    }

    void setSummaryIndex(int summaryIndex)
    {
        this.summaryIndex = summaryIndex;
    }

    public short getBaseTypeCode()
    {
        return 0;
    }

    public void initialize()
    {
    }

    public void notifyChanged()
    {
    }

    public Object getRowElement(int value)
    {
        return null;
    }

    public Object getColumnElement(int value)
    {
        return null;
    }

    public void selectHeaderFormat(boolean flag)
    {
    }

    public void selectFooterFormat(boolean flag)
    {
    }

    public int getLevelCount()
    {
        return 0;
    }

    public int getColumnElementCount()
    {
        return 0;
    }

    public int getRowElementCount()
    {
        return 0;
    }

    public String formatName(String text)
    {
        return null;
    }

    public Object getFieldAt(int value)
    {
        return null;
    }

    public void removeLevel(int value)
    {
    }


    public static void register(ReportDocument4 reportDocument4, TextObject2 textObject2)
    {
    }

    public Object getObjectBag()
    {
        return null;
    }

    public ReportDocument4 getDocument()
    {
        return null;
    }

    public Object getGroupSettings()
    {
        return null;
    }

    public Object getFieldObjectRegistry()
    {
        return null;
    }

    public void setModel(GridModel model)
    {
        this.model = model;
        if (model instanceof CrossTabGrid)
        {
            this.crossTabGrid = (CrossTabGrid) model;
        }
    }

    public short getFormatVersion()
    {
        return 0;
    }

    public ReportDocument4 getParentInfo()
    {
        return null;
    }

    public int getSummaryCount()
    {
        return 0;
    }

    public int getHeaderCount()
    {
        return 0;
    }

    public boolean isPreserveData()
    {
        return false;
    }

    public short getFlags()
    {
        return this.flags;
    }

    public boolean isValidGroupIndex(int value, boolean flag)
    {
        return false;
    }


    public Object getElementAt(int value)
    {
        return null;
    }

    public CrossTabGroup findGroup(int value, boolean flag)
    {
        return null;
    }

    public void removeListener(CrossTabValueGrid crossTabValueGrid)
    {
    }

    public void addListener(CrossTabValueGrid crossTabValueGrid)
    {
    }

    public FormulaField3 getSummary(int value)
    {
        return null;
    }

    public short getIndex()
    {
        return 0;
    }

    public CrossTabGrid getGrid()
    {
        return this.crossTabGrid;
    }

    public int getGroupCount()
    {
        return 0;
    }

    public Object getGroupAt(int value)
    {
        return null;
    }

    public void removeSummary(int value)
    {
    }

    public boolean isRowSuppressed()
    {
        return false;
    }

    public boolean isColumnSuppressed()
    {
        return false;
    }

    public ValueRangeField getGroupOptions(int value)
    {
        return null;
    }

    public boolean isFirstPassAnalysis()
    {
        return false;
    }

    public int getLevelIndex()
    {
        return 0;
    }

    public CrossTabCollection getCollection()
    {
        return null;
    }

    public int getRowSummaryCount()
    {
        return 0;
    }

    public boolean getColumnSummaryCount()
    {
        return false;
    }

    public boolean belongsToDataLayer()
    {
        return false;
    }

    public boolean getGroupNumber()
    {
        return false;
    }

    public boolean isGridBased()
    {
        return false;
    }

    public String getMetric(LayoutMetrics.Metric metric)
    {
        return null;
    }

    public SavedState saveState()
    {
        return null;
    }

    public Object getSource()
    {
        return null;
    }

    public Object getSummaryFieldById(int value)
    {
        return null;
    }

    public Object getSummaryField(int value)
    {
        return null;
    }

    public static ReportObject2 readFromRecord(BinaryReader binaryReader, ReportDocument4 reportDefinition, AbstractSection abstractSection)
    {
        return null;
    }

    public static Object readFrom(com.jalrolor.reports.core.io.BinaryReader binaryReader, ReportDocument4 reportDocument4, AbstractSection abstractSection)
    {
        return null;
    }

    public void readFrom(ReportDataReader reportDataReader, ReportSource reportSource)
    {
    }

    public void applySavedState(SavedState savedState)
    {
    }

    private FormatState format;

    public void setFormat(FormatState format)
    {
        this.format = format;
    }

    public void write(DataWriter dataWriter)
    {
    }

    /**
     * A field inside the crosstab is placed by the report like any object of the crosstab's section.
     */
    public void setObjectBounds(FieldObject4 fieldObject4, com.jalrolor.reports.core.Rectangle2 bounds)
    {
        ReportDocument4 report = getReport();
        if (report != null)
        {
            report.setObjectBounds(fieldObject4, getSection(), bounds);
        }
    }
}
