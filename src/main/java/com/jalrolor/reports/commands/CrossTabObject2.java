package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Size;

import com.jalrolor.reports.common.Bounds;
import com.jalrolor.reports.common.ConversionException;
import com.jalrolor.reports.common.CornerEllipse;
import com.jalrolor.reports.common.ObjectStatus;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.Margins;
import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.common.io.RecordException;
import com.jalrolor.reports.common.io.RecordReader;
import com.jalrolor.reports.common.io.RecordWriter;
import com.jalrolor.reports.common.io.StreamReader;
import com.jalrolor.reports.common.io.StreamWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import com.jalrolor.reports.core.SavedState;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.ReportDataReader;
import com.jalrolor.reports.common.FormatState;

/**
 * A report object that lays out a grid: a cross-tab, or an OLAP grid. It keeps the grid model, its
 * size and margins, the objects it holds and the registration the report gives it.
 */
public abstract class CrossTabObject2 extends ReportObject2 implements ObjectContainer, ReportObjectOwner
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
    /**
     * The size of the object itself, before a layout part is added to it (setDimensions).
     */
    protected CornerEllipse baseSize = new CornerEllipse(0, 0);
    protected short flags;
    protected FormatProperties formatProperties;
    protected Object registration;
    /** the object's place in its section, as read back by deserialize */
    protected ContainerRef container;

    private CrossTabGrid crossTabGrid;
    private int gridStyle;
    private ObjectStatus status;
    private int summaryIndex;
    private FormatState format;
    private boolean preserveData;
    private final Map<LayoutOptions.Option, Integer> margins = new EnumMap<LayoutOptions.Option, Integer>(LayoutOptions.Option.class);
    private final Map<MarginSpec.Spacing, Integer> spacings = new EnumMap<MarginSpec.Spacing, Integer>(MarginSpec.Spacing.class);
    private final ObjectBag objectBag = new ObjectBag();
    private final FieldObjectRegistry fieldObjectRegistry = new FieldObjectRegistry();

    public CrossTabObject2(AbstractSection abstractSection)
    {
        super(abstractSection);
        this.formatProperties = this.getFormatProperties();
    }

    public CrossTabObject2(AbstractSection abstractSection, CrossTabGrid crossTabGrid)
    {
        this(abstractSection);
        attachModel(crossTabGrid);
    }

    public CrossTabObject2(ReportSource source, FormatProperties formatProperties, AdornmentProperties2 adornmentProperties2)
    {
        super(source, formatProperties, adornmentProperties2);
        this.formatProperties = this.getFormatProperties();
    }

    protected String getTypeName()
    {
        return "GridObject";
    }

    protected int getObjectKind()
    {
        return 0;
    }

    /**
     * The font and colour of the object are those of its first group.
     */
    @Override
    public FontColourProperties2 getFontColourProperties()
    {
        return getFirstGroup();
    }

    public FontColourProperties2 getFirstGroup()
    {
        return null;
    }

    public void setStatus(ObjectStatus status)
    {
        this.status = status;
    }

    public ObjectStatus getStatus()
    {
        return this.status;
    }

    // The model

    /**
     * Lays out the given grid: the grid gets this object as its owner.
     */
    void attachModel(GridModel model)
    {
        setModel(model);
        if (model instanceof CrossTabBase)
        {
            ((CrossTabBase) model).setOwner(this);
        }
    }

    public void setModel(GridModel model)
    {
        this.model = model;
        if (model instanceof CrossTabGrid)
        {
            this.crossTabGrid = (CrossTabGrid) model;
        }
    }

    public CrossTabGrid getGrid()
    {
        return this.crossTabGrid;
    }

    void initModel()
    {
    }

    void clear()
    {
        if (this.model instanceof CrossTabBase)
        {
            ((CrossTabBase) this.model).clearAll();
        }
    }

    public int getRowGroupCount()
    {
        return this.crossTabGrid == null ? 0 : this.crossTabGrid.getRowGroupCount();
    }

    public int getColumnGroupCount()
    {
        return this.crossTabGrid == null ? 0 : this.crossTabGrid.getColumnGroupCount();
    }

    public int getGroupCount()
    {
        return getRowGroupCount() + getColumnGroupCount();
    }

    /**
     * The object has row groups.
     */
    public boolean isRowGrouped()
    {
        return getRowGroupCount() > 0;
    }

    public RowHeader getRowHeader(int index)
    {
        return this.crossTabGrid.getRowHeader(index);
    }

    public ColumnHeader getColumnHeader(int index)
    {
        return this.crossTabGrid.getColumnHeader(index);
    }

    public RowHeader getRowElement(int index)
    {
        return this.crossTabGrid.getRowElement(index);
    }

    public ColumnHeader getColumnElement(int index)
    {
        return this.crossTabGrid.getColumnElement(index);
    }

    public int getRowElementCount()
    {
        return this.crossTabGrid == null ? 0 : this.crossTabGrid.getRowElementCount();
    }

    public int getColumnElementCount()
    {
        return this.crossTabGrid == null ? 0 : this.crossTabGrid.getColumnElementCount();
    }

    public int getColumnCount()
    {
        return this.model == null ? 0 : this.model.getColumnCount();
    }

    int getRowCount()
    {
        return this.crossTabGrid == null ? 0 : this.crossTabGrid.getRowCount();
    }

    int getModelColumnElementCount()
    {
        return getColumnElementCount();
    }

    /**
     * The cell at the given row and column element.
     */
    public CrossTabGrid2 getCell(int row, int column)
    {
        return (CrossTabGrid2) this.crossTabGrid.getGridCell(row, column);
    }

    /**
     * The header whose format a new header takes: the first group header when the new one leads,
     * else the last.
     */
    public ReportContext selectHeaderFormat(boolean leading)
    {
        CrossTabGroup header = selectHeader(leading);
        return header == null ? null : header.getHeaderContext();
    }

    public ReportContext selectFooterFormat(boolean leading)
    {
        CrossTabGroup header = selectHeader(leading);
        return header == null ? null : header.getFooterContext();
    }

    private CrossTabGroup selectHeader(boolean leading)
    {
        int count = getRowElementCount();
        if (count == 0)
        {
            return null;
        }
        return (CrossTabGroup) getRowElement(leading ? 0 : count - 1);
    }

    /**
     * A new cross-tab in the section: its grid has its first row element and column section and
     * no groups or summaries yet.
     */
    public static CrossTabObject2 createCrossTab(AbstractSection section)
    {
        return CrossTab.create(section);
    }

    /**
     * Adds a row or column group of the cross-tab on the field, after the others of its axis.
     */
    public void addGroup(FormulaField3 field, boolean row)
    {
        if (row)
        {
            ((CrossTab) this).insertGroupRow(field, getRowElementCount());
        }
        else
        {
            ((CrossTab) this).insertGroupColumn(field, getColumnElementCount());
        }
    }

    /**
     * Adds a summary that the cross-tab's cells show: the operation on the field (and the second
     * field of the operations that take one).
     */
    public void addSummary(FormulaField3 field, SummaryOperation2 operation, FormulaField3 secondField)
    {
        this.crossTabGrid.addCalculation(field, operation, secondField, 0);
    }

    // Levels and summaries

    public int getLevelCount()
    {
        return this.model instanceof AbstractGrid ? ((AbstractGrid) this.model).getLevelCount() : 0;
    }

    public FormulaField3 getFieldAt(int index)
    {
        return this.crossTabGrid == null ? null : (FormulaField3) this.crossTabGrid.getSummary(index);
    }

    public void removeLevel(int index)
    {
        if (this.crossTabGrid != null)
        {
            this.crossTabGrid.removeLevel(index);
        }
    }

    public int getSummaryCount()
    {
        return this.model == null ? 0 : this.model.getSummaryCount();
    }

    public FormulaField3 getSummary(int index)
    {
        return getFieldAt(index);
    }

    public FormulaField3 getSummaryField(int index)
    {
        return getFieldAt(index);
    }

    /**
     * The summary with the given field index, or null.
     */
    public FormulaField3 getSummaryFieldById(int fieldIndex)
    {
        for (int i = 0; i < getSummaryCount(); i++)
        {
            FormulaField3 summary = getFieldAt(i);
            if (summary instanceof SummaryFieldBase && ((SummaryFieldBase) summary).getFieldIndex() == fieldIndex)
            {
                return summary;
            }
        }
        return null;
    }

    public ValueRangeField getGroupOptions(int index)
    {
        int rowCount = getRowGroupCount();
        if (this.crossTabGrid == null)
        {
            return null;
        }
        return index < rowCount ? this.crossTabGrid.getRowSummary(index) : this.crossTabGrid.getColumnSummary(index - rowCount);
    }

    public CrossTabGroup getGroupAt(int index)
    {
        int rowCount = getRowGroupCount();
        return (CrossTabGroup) (index < rowCount ? (Object) getRowHeader(index) : (Object) getColumnHeader(index - rowCount));
    }

    public Object getElementAt(int index)
    {
        return index < getGroupCount() ? getGroupAt(index) : null;
    }

    public CrossTabGroup findGroup(int index, boolean rows)
    {
        if (rows)
        {
            return index < getRowGroupCount() ? (CrossTabGroup) getRowHeader(index) : null;
        }
        return index < getColumnGroupCount() ? (CrossTabGroup) getColumnHeader(index) : null;
    }

    public boolean isValidGroupIndex(int index, boolean rows)
    {
        return index >= 0 && index < (rows ? getRowGroupCount() : getColumnGroupCount());
    }

    /**
     * A row group has a summary, so there are as many row summaries as row groups.
     */
    public int getRowSummaryCount()
    {
        return getRowGroupCount();
    }

    public int getColumnSummaryCount()
    {
        return getColumnGroupCount();
    }

    /**
     * The level of the report's groups the grid's summaries are kept at.
     */
    public int getLevelIndex()
    {
        return getSummaryIndex();
    }

    public short getGroupNumber()
    {
        return getIndex();
    }

    private final java.util.List<CrossTabValueGrid> listeners = new java.util.ArrayList<CrossTabValueGrid>();

    /**
     * The value grids that follow the object's changes.
     */
    public void addListener(CrossTabValueGrid grid)
    {
        if (!this.listeners.contains(grid))
        {
            this.listeners.add(grid);
        }
    }

    public void removeListener(CrossTabValueGrid grid)
    {
        this.listeners.remove(grid);
    }

    public ReportDocument4 getReportPart()
    {
        return getReport();
    }

    public void removeSummary(int index)
    {
        removeLevel(index);
    }

    public int getHeaderCount()
    {
        return getGroupCount();
    }

    public void collectFieldReferences(Set collection, DependencyFlags dependencyFlags)
    {
        collectDependencies(collection, dependencyFlags);
    }

    // Layout

    public int getColumnWidthTotal()
    {
        return this.width;
    }

    public int computeHeight()
    {
        return this.height;
    }

    /**
     * A margin or gap of the object's layout, in twips; 0 until it is set.
     */
    public int getMargin(LayoutOptions.Option option)
    {
        Integer value = this.margins.get(option);
        return value == null ? 0 : value.intValue();
    }

    /**
     * Sets the object's size to its own size plus its layout part; baseSize keeps the own size.
     */
    void setDimensions(CornerEllipse dimensions)
    {
        setSize(new Size(dimensions.getWidth(), dimensions.getHeight()));
    }

    /**
     * A gap or leading/trailing margin between the label groups of a grid, in twips; 0 until set.
     */
    public int getMargin(MarginSpec.Spacing spacing)
    {
        Integer value = this.spacings.get(spacing);
        return value == null ? 0 : value.intValue();
    }

    public void setMargin(MarginSpec.Spacing spacing, int value)
    {
        this.spacings.put(spacing, Integer.valueOf(value));
    }

    public void setMargin(LayoutOptions.Option option, int value)
    {
        this.margins.put(option, Integer.valueOf(value));
    }

    /**
     * A metric of the grid's definition, in twips.
     */
    public int getMetric(LayoutMetrics.Metric metric)
    {
        return this.crossTabGrid == null || this.crossTabGrid.getDefinition() == null ? 0 : this.crossTabGrid.getDefinition().getMetric(metric);
    }

    /**
     * The offset of the grid's content along the axis: its leading margin.
     */
    public int getOffset(FormatArea.Axis axis)
    {
        return getMargin(LayoutOptions.Option.LEFT_MARGIN);
    }

    boolean isCompatibleWith(ReportObject2 reportObject, Bounds bounds)
    {
        return reportObject == this;
    }

    /**
     * Sizes the object to its grid: the width and height computed from the grid's headers.
     */
    public void updateLayout()
    {
        this.width = getColumnWidthTotal();
        this.height = computeHeight();
        this.size = new Size(this.width, this.height);
    }

    protected void finishLayout()
    {
        this.size = new Size(this.width, this.height);
    }

    void layoutGrid()
    {
        updateLayout();
    }

    Margins computeBounds()
    {
        return new Margins(0, 0, this.width, this.height);
    }

    public CornerEllipse getSize()
    {
        return new CornerEllipse(this.width, this.height);
    }

    public boolean isRowSummaryVisible()
    {
        return false;
    }

    public boolean isColumnSummaryVisible()
    {
        return false;
    }

    public boolean isRowSuppressed()
    {
        return false;
    }

    public boolean isColumnSuppressed()
    {
        return false;
    }

    int getGridStyle()
    {
        return this.gridStyle;
    }

    void setGridStyle(int gridStyle)
    {
        this.gridStyle = gridStyle;
    }

    public void initialize()
    {
        updateLayout();
    }

    /**
     * Tells the report that the object changed.
     */
    public void notifyChanged()
    {
        ReportDocument4 report = getReport();
        if (report != null)
        {
            report.setModified(true);
        }
    }

    public String formatName(String key)
    {
        return localize(key);
    }

    public String getName()
    {
        return super.getName();
    }

    public String getKind()
    {
        return getTypeName();
    }

    public String getTitle()
    {
        return getName();
    }

    public boolean isPrintable()
    {
        return true;
    }

    public boolean isGridBased()
    {
        return true;
    }

    public boolean isPreserveData()
    {
        return this.preserveData;
    }

    public void setPreserveData(boolean preserveData)
    {
        this.preserveData = preserveData;
    }

    public short getFlags()
    {
        return this.flags;
    }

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
        return (short) getObjectKind();
    }

    public short getIndex()
    {
        return (short) this.summaryIndex;
    }

    protected int getBaseOffset()
    {
        return getMargin(LayoutOptions.Option.LEFT_MARGIN);
    }

    // The objects the grid holds

    boolean containsObject(ReportObject2 reportObject)
    {
        return this.objectBag.contains(reportObject);
    }

    ReportObject2 findObjectFor(ReportObjectReference2 reference)
    {
        return null;
    }

    public ObjectBag getObjectBag()
    {
        return this.objectBag;
    }

    public FieldObjectRegistry getFieldObjectRegistry()
    {
        return this.fieldObjectRegistry;
    }

    /**
     * Registers a text object of the crosstab with the report and the crosstab's object bag.
     */
    public static void register(ReportDocument4 reportDocument4, TextObject2 textObject2)
    {
        if (reportDocument4 != null)
        {
            reportDocument4.addReportObject(textObject2);
        }
    }

    public ReportDocument4 getDocument()
    {
        return getReport();
    }

    public ReportDocument4 getParentInfo()
    {
        return getReport();
    }

    public CrossTabCollection getCollection()
    {
        return getReport();
    }

    public CrossTabGroupBase getGroupSettings()
    {
        return null;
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

    // Storage

    /**
     * A grid object is written as its record: the cross-tab writes its definition and content
     * around its properties.
     */
    @Override
    void writeProperties(BinaryWriter binaryWriter, ReportDocument4 report) throws FormatException, SerializationException2
    {
        try
        {
            write((RecordWriter) binaryWriter, report);
        }
        catch (ReportException | com.jalrolor.reports.common.FormatException e)
        {
            throw new FormatException(ResourceMessages.getBundle(), "FailedToStoreReportObject", e);
        }
    }

    void write(RecordWriter writer, ReportDocument4 doc) throws ReportException, com.jalrolor.reports.common.FormatException
    {
        super.writeProperties(writer, doc);
    }

    /**
     * The content shared by every grid object: its size, the number of its row elements and
     * column sections, and its summaries (the summarized field, the operation and the second
     * field); then the records of its column sections, row elements (each with its group) and
     * cells, in the order the cross-tab reads them.
     */
    void writeContent(RecordWriter writer, ReportDocument4 doc) throws ReportException, RecordException
    {
        writer.writeInt(this.widthHint);
        writer.writeInt(this.heightHint);
        CrossTabGrid grid = this.crossTabGrid;
        writer.writeInt(grid.getRowElementCount());
        writer.writeInt(grid.getColumnSectionCount());
        FieldManager fields = doc.getFieldManager();
        writer.writeInt(grid.getSummaryCount());
        for (int i = 0; i < grid.getSummaryCount(); i++)
        {
            SummaryField2 summary = (SummaryField2) grid.getSummary(i);
            fields.writeFieldDefinition(summary.getSummarizedField(), writer);
            writer.writeShort(summary.getOperation().getValue());
            fields.writeFieldDefinition(summary.getSecondField(), writer);
        }
        for (int i = 0; i < grid.getColumnSectionCount(); i++)
        {
            ((FieldListSection) grid.getColumnSections().get(i)).write(writer, doc);
        }
        for (int i = 0; i < grid.getRowElementCount(); i++)
        {
            RowElement row = (RowElement) grid.getRowElement(i);
            row.write(writer, doc);
            row.writeContents(writer, doc);
        }
        for (int i = 0; i < grid.getGridCount(); i++)
        {
            ((CrossTabGrid2) grid.getGridCells().get(i)).writeRecord(writer, doc);
        }
    }

    /**
     * Reads the size, makes the slots of the row elements and column sections that the content's
     * records fill, and adds the summaries.
     */
    void readBaseContent(RecordReader reader, ReportDocument4 doc, AbstractSection owner) throws ReportException, RecordException
    {
        this.widthHint = reader.readInt();
        this.heightHint = reader.readInt();
        int rowElements = reader.readInt();
        int columnSections = reader.readInt();
        for (int i = 0; i < rowElements; i++)
        {
            this.crossTabGrid.appendColumn(null);
        }
        for (int i = 0; i < columnSections; i++)
        {
            this.crossTabGrid.appendRow(null);
        }
        FieldManager fields = doc.getFieldManager();
        int summaries = reader.readInt();
        for (int i = 0; i < summaries; i++)
        {
            FormulaField3 field = fields.readFieldByIndex(reader);
            SummaryOperation2 operation = SummaryOperation2.fromValue(reader.readShort());
            this.crossTabGrid.addCalculation(field, operation, fields.readFieldByIndex(reader), 0);
        }
    }

    public void serialize(StreamWriter writer) throws ReportException, RecordException, ConversionException
    {
        writer.writeInt(this.width);
        writer.writeInt(this.height);
    }

    void deserialize(StreamReader reader, ReportSource source) throws RecordException, ReportException
    {
        this.container = this.containerRef;
        this.width = reader.readInt();
        this.height = reader.readInt();
    }

    void readInto(InputStreamReader2 in, ReportObjectKind prototype) throws SerializationException2, FormatException
    {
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

    public SavedState saveState()
    {
        return null;
    }

    public void applySavedState(SavedState savedState)
    {
    }

    public void setFormat(FormatState format)
    {
        this.format = format;
    }

    public FormatState getFormat()
    {
        return this.format;
    }

    public void write(DataWriter dataWriter)
    {
        dataWriter.writeInt(this.width);
        dataWriter.writeInt(this.height);
    }

    public short getFormatVersion()
    {
        return 0;
    }

    public boolean belongsToDataLayer()
    {
        return false;
    }

    public boolean isFirstPassAnalysis()
    {
        return false;
    }

    /**
     * The report objects a grid object holds, by their id.
     */
    public static final class ObjectBag
    {
        private final Map<Object, ReportObject2> objects = new HashMap<Object, ReportObject2>();

        public ReportObject2 find(Object id)
        {
            return this.objects.get(id);
        }

        public void put(Object id, ReportObject2 object)
        {
            this.objects.put(id, object);
        }

        public boolean contains(ReportObject2 object)
        {
            return this.objects.containsValue(object);
        }
    }

    /**
     * The field objects of a grid object, by the field they show.
     */
    public static final class FieldObjectRegistry
    {
        private final Map<FormulaField3, FieldObject4> fields = new HashMap<FormulaField3, FieldObject4>();

        public FieldObject4 find(FormulaField3 field)
        {
            return this.fields.get(field);
        }

        public void put(FormulaField3 field, FieldObject4 object)
        {
            this.fields.put(field, object);
        }
    }
}
