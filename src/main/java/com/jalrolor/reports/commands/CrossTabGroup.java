/*
 * Models one row or column header section of a cross-tab grid and keeps its group options, summary
 * indexes and fields, contexts, look and geometry. The two-argument constructor ties the section
 * to its cross-tab, which also serves as its parent grid and field area. Group options are created
 * on demand from the parent grid's container, and the alias, group field and field collection are
 * all read through them. The section is stored in three formats: binary attributes plus contents,
 * DataWriter save with load, and StreamWriter write with read. Each read must consume fields in
 * exactly the order its matching write produced them. Most layout, lookup and level methods return
 * fixed defaults that subclasses can override.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Margins;
import com.jalrolor.reports.common.archive.ArchiveReader;
import com.jalrolor.reports.common.archive.ArchiveWriter;
import com.jalrolor.reports.common.io.StreamReader;
import com.jalrolor.reports.common.io.StreamWriter;
import com.jalrolor.reports.core.CornerEllipse;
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
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A header section of a cross-tab grid: a row or a column group with its group options, the
 * summary fields and items it shows, its place in the grid and its look.
 */
public abstract class CrossTabGroup implements RowHeader, ColumnHeader
{
    /** the group options; a CrossTabGroupOptions for the sections of a cross-tab */
    CrossTabGroupBase groupSettings;
    /** the grids of cells beside the section */
    List grids = new ArrayList();
    /**
     * Written and read as a short between the name and the width in the binary attributes.
     */
    short kind;
    /**
     * Set to the owning cross-tab by the constructor; its container is passed to any
     * CrossTabGroupOptions this section creates.
     */
    AbstractGrid parentGrid;
    /**
     * Starts as the group number; getSectionNumber returns it when there is no owner, and the row,
     * start and end index getters all return it.
     */
    int index;
    int height;
    int width;
    int left;
    int top;
    /**
     * Sections start visible; the flag is stored only in the binary attributes.
     */
    boolean visible = true;
    /**
     * A non-null format whose isHidden is true makes isSuppressed report true.
     */
    FormatObject format;
    FormatAttributes attributes;
    /**
     * Its left and top give the horizontal and vertical border widths, with 0 when no border is
     * set.
     */
    Margins border;
    int layer;
    /**
     * One value that serves as both the horizontal and the vertical padding.
     */
    int padding;
    Margins margins;
    /**
     * Only a SubreportHolder here supplies the group, summary and binding returned by getGroup,
     * getSummary and getFormatting.
     */
    Object holder;
    /** the header's name: none until the grid names it */
    String name = "";
    String hyperlink;
    String toolTip;
    List conditionalFormulas;
    /** the grid that owns the section's fields */
    GridModel area;
    /** the entries of a field section, copied from a reserved field */
    List entries = new ArrayList();
    /** the items a container section stacks */
    List items = new ArrayList();
    CornerEllipse bounds = CornerEllipse.EMPTY;
    /** the grid the section belongs to */
    CrossTabBase owner;
    /** the object placed at the section's position, and the one placed beside it */
    ReportObject2 positioner;
    /**
     * locateObject reports this object as label number 1 and the primary positioner as 0.
     */
    ReportObject2 secondaryPositioner;
    /**
     * Both points start at ZERO; updatePosition replaces position with a new point, and
     * setLocation replaces location.
     */
    Point location = Point.ZERO;
    Point position = Point.ZERO;

    /**
     * Also seeds index in the constructor; getGroupIndex returns it widened to int.
     */
    private short groupNumber;
    private int level;
    private SectionOptions options;
    private ReportContext headerContext;
    private ReportContext footerContext;
    /**
     * Sparse list indexed by level and padded with nulls by setLevelContext.
     */
    private final List levelContexts = new ArrayList();
    private ReportContext headerFormat;
    private ReportContext footerFormat;
    private FormulaField3 groupSort;
    private Color colour;
    private Color backgroundColour;
    private Object style;
    private boolean enabled = true;
    /**
     * False until validate or initialize runs, and reset by invalidate.
     */
    private boolean valid;
    /**
     * Set by attachGroupOptions and attachTo, and cleared by dispose.
     */
    private boolean attached;
    private int offset;
    private int bottomSpace;
    private int paddingStart;
    private int paddingEnd;
    /**
     * Holds FieldObject entries; getSummaryFields returns this list itself, so a caller that
     * changes that list changes the section.
     */
    private final List summaryFields = new ArrayList();
    /**
     * Boxed Integers whose count is what getSummaryCount reports, independent of the number of
     * summary fields.
     */
    private final List summaryIndexes = new ArrayList();
    /**
     * Boxed Integer heights, one per extra row; hasExtraRow is true once any height is present.
     */
    private final List extraRowHeights = new ArrayList();
    private CrossTabGroupBase cachedGroupSettings;

    /**
     * Leaves owner, parentGrid and area null, so isRowGroup and isColumnGroup return false and
     * group options created later get a null container.
     */
    public CrossTabGroup()
    {
    }

    /**
     * With groupNumber 2, both groupNumber and index start at 2, and the cross-tab fills the
     * owner, parentGrid and area references.
     */
    public CrossTabGroup(CrossTabBase crossTabBase, short groupNumber)
    {
        this.owner = crossTabBase;
        this.parentGrid = crossTabBase;
        this.area = crossTabBase;
        this.groupNumber = groupNumber;
        this.index = groupNumber;
    }

    public boolean isContainer()
    {
        return false;
    }

    public boolean isAttached()
    {
        return this.attached;
    }

    public boolean isRowGroup()
    {
        // A section found in neither of the owner's rows or columns lists answers false to both
        // isRowGroup and isColumnGroup.
        return this.owner != null && this.owner.rows.contains(this);
    }

    public boolean isColumnGroup()
    {
        return this.owner != null && this.owner.columns.contains(this);
    }

    public CrossTabBase getCrossTabObject()
    {
        return this.owner;
    }

    public CrossTabBase getCrossTab()
    {
        return this.owner;
    }

    public AbstractGrid getParentGrid()
    {
        return this.parentGrid;
    }

    public short getGroupNumber()
    {
        return this.groupNumber;
    }

    public int getIndex()
    {
        return this.index;
    }

    public short getKind()
    {
        return this.kind;
    }

    public int getSectionNumber()
    {
        // With an owner, the result is the section's position minus one, so position 3 yields 2
        // and the first section yields -1.
        return this.owner == null ? this.index : this.owner.indexOf(this) - 1;
    }

    public boolean isFirst()
    {
        return this.owner != null && this.owner.indexOf(this) == 0;
    }

    protected CrossTabGroup nextSibling()
    {
        return null;
    }

    // The group options

    public CrossTabGroupBase getGroupSettings()
    {
        return this.groupSettings;
    }

    GroupOptions2 getGroupOptions()
    {
        // A header of no group (the grid's first) has the options of no field.
        if (this.groupSettings == null && this.parentGrid != null)
        {
            this.groupSettings = new CrossTabGroupOptions(this.parentGrid.getContainer());
        }
        return this.groupSettings == null ? null : this.groupSettings.getGroupTree();
    }

    /**
     * The alias that formulas name the group by (GridRowColumnValue): its options' formula text,
     * which their record carries; null for a header of no group.
     */
    public String getGroupAlias()
    {
        GroupOptions2 options = getGroupOptions();
        return options == null ? null : options.getFormulaText();
    }

    /**
     * Does nothing when there are no group options, so an alias set on a header of no group is
     * dropped.
     */
    public void setGroupAlias(String alias)
    {
        GroupOptions2 options = getGroupOptions();
        if (options != null)
        {
            options.setFormulaText(alias);
        }
    }

    /**
     * Installs the group of the options this section shows.
     */
    void setGroupOptions(GroupOptions2 groupOptions)
    {
        // Unlike getGroupOptions, this creates options even without a parent grid, in which case
        // they get a null container; it then passes this section as their owner.
        if (this.groupSettings == null)
        {
            this.groupSettings = new CrossTabGroupOptions(this.parentGrid == null ? null : this.parentGrid.getContainer());
        }
        this.groupSettings.setGroupOptions(groupOptions, this);
    }

    /**
     * Replaces any current options without releasing them and marks the section attached.
     */
    public void attachGroupOptions(CrossTabGroupOptions groupOptions)
    {
        this.groupSettings = groupOptions;
        this.attached = true;
    }

    /**
     * Keeps a copy of the group options before the grid's style changes.
     */
    public void cacheGroupOptions()
    {
        // Makes a copy only for CrossTabGroupOptions; for other options the previous cached copy
        // stays in place.
        if (this.groupSettings instanceof CrossTabGroupOptions)
        {
            this.cachedGroupSettings = new CrossTabGroupOptions((CrossTabGroupOptions) this.groupSettings);
        }
    }

    public CrossTabGroupBase getCachedGroupOptions()
    {
        return this.cachedGroupSettings;
    }

    void setOptions(SectionOptions options)
    {
        this.options = options;
    }

    public FormulaField3 getGroupField()
    {
        return this.groupSettings == null ? null : this.groupSettings.getGroupField();
    }

    public FormulaField3 getFormula()
    {
        return getGroupField();
    }

    /**
     * The group sort is held on the section itself, apart from the group options.
     */
    public void setGroupSort(FormulaField3 groupSort)
    {
        this.groupSort = groupSort;
    }

    public FormulaField3 getGroupSort()
    {
        return this.groupSort;
    }

    // Summaries shown by the section

    public int getSummaryCount()
    {
        return this.summaryIndexes.size();
    }

    public void addSummaryIndex(int summaryIndex)
    {
        this.summaryIndexes.add(Integer.valueOf(summaryIndex));
    }

    /**
     * Drops the given summary and moves the later ones down one.
     */
    public void removeSummaryIndex(int summaryIndex)
    {
        // Boxing selects remove(Object), which drops the first equal value, rather than
        // remove(int), which drops by position. For example, [0, 2, 3] with summary 2 removed
        // becomes [0, 2], because 3 moves down to 2.
        this.summaryIndexes.remove(Integer.valueOf(summaryIndex));
        for (int i = 0; i < this.summaryIndexes.size(); i++)
        {
            int value = ((Integer) this.summaryIndexes.get(i)).intValue();
            if (value > summaryIndex)
            {
                this.summaryIndexes.set(i, Integer.valueOf(value - 1));
            }
        }
    }

    public int getSummaryFieldCount()
    {
        return this.summaryFields.size();
    }

    public FieldObject getSummaryField(int index)
    {
        // Casts the entry to FieldObject; an index outside the list throws.
        return (FieldObject) this.summaryFields.get(index);
    }

    public List getSummaryFields()
    {
        return this.summaryFields;
    }

    public boolean hasSummaryFields()
    {
        return !this.summaryFields.isEmpty();
    }

    public int getSummaryWidth(int index)
    {
        return getSummaryField(index).getWidth();
    }

    // Contexts and formats

    public void setHeaderContext(ReportContext headerContext)
    {
        this.headerContext = headerContext;
    }

    public ReportContext getHeaderContext()
    {
        return this.headerContext;
    }

    public void setFooterContext(ReportContext footerContext)
    {
        this.footerContext = footerContext;
    }

    public ReportContext getFooterContext()
    {
        return this.footerContext;
    }

    public void setLevelContext(int level, ReportContext context)
    {
        // Pads with nulls up to the level. For example, setting level 2 on an empty list gives
        // [null, null, context].
        while (this.levelContexts.size() <= level)
        {
            this.levelContexts.add(null);
        }
        this.levelContexts.set(level, context);
    }

    public ReportContext getLevelContext(int level)
    {
        // A level past the end returns null instead of throwing.
        return level < this.levelContexts.size() ? (ReportContext) this.levelContexts.get(level) : null;
    }

    public void setFormats(ReportContext headerFormat, ReportContext footerFormat)
    {
        this.headerFormat = headerFormat;
        this.footerFormat = footerFormat;
    }

    public ReportContext getHeaderFormat()
    {
        return this.headerFormat;
    }

    public ReportContext getFooterFormat()
    {
        return this.footerFormat;
    }

    public FormatObject getFormat()
    {
        return this.format;
    }

    public FormatAttributes getAttributes()
    {
        return this.attributes;
    }

    public Object getStyle()
    {
        return this.style;
    }

    public void setStyle(Object style)
    {
        this.style = style;
    }

    public Margins getBorder()
    {
        return this.border;
    }

    public void setBorder(Margins border)
    {
        this.border = border;
    }

    public int getLayer()
    {
        return this.layer;
    }

    public Margins getMargins()
    {
        return this.margins;
    }

    public Color getColour()
    {
        return this.colour;
    }

    public void setColour(Color colour)
    {
        this.colour = colour;
    }

    public Color getBackgroundColour()
    {
        return this.backgroundColour;
    }

    public void setBackgroundColour(Color backgroundColour)
    {
        this.backgroundColour = backgroundColour;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public boolean isSuppressed()
    {
        return this.format != null && this.format.isHidden();
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public boolean getVisible()
    {
        return this.visible;
    }

    public String getHyperlink()
    {
        return this.hyperlink;
    }

    public String getToolTip()
    {
        return this.toolTip;
    }

    public List getConditionalFormulas()
    {
        return this.conditionalFormulas;
    }

    // Geometry

    public Point getLocation()
    {
        return this.location;
    }

    protected void setLocation(Point topLeft)
    {
        this.location = topLeft;
    }

    protected void updatePosition(Location location)
    {
        // Copies x and y into a new Point, so later changes to the Location do not reach position.
        this.position = new Point(location.x, location.y);
    }

    public int getWidth()
    {
        return this.width;
    }

    public int getHeight()
    {
        return this.height;
    }

    public int getLeft()
    {
        return this.left;
    }

    public int getTop()
    {
        return this.top;
    }

    /**
     * The width the section takes before the first group: its own width.
     */
    public int getLeadingWidth()
    {
        return this.width;
    }

    /**
     * The height of the section in the direction it stacks.
     */
    public int getSize()
    {
        return this.height;
    }

    public int getPadding()
    {
        return this.padding;
    }

    public int getPaddingStart()
    {
        return this.paddingStart;
    }

    public int getPaddingEnd()
    {
        return this.paddingEnd;
    }

    public int getOffset()
    {
        return this.offset;
    }

    public int getBottomSpace()
    {
        return this.bottomSpace;
    }

    public int getLeftMargin()
    {
        // The margin getters return 0 when no margins are set.
        return this.margins == null ? 0 : this.margins.getLeft();
    }

    public int getRightMargin()
    {
        return this.margins == null ? 0 : this.margins.getRight();
    }

    public int getHorizontalBorder()
    {
        return this.border == null ? 0 : this.border.getLeft();
    }

    public int getVerticalBorder()
    {
        return this.border == null ? 0 : this.border.getTop();
    }

    public int getHorizontalPadding()
    {
        return this.padding;
    }

    public int getVerticalPadding()
    {
        return this.padding;
    }

    public boolean hasExtraRow()
    {
        return !this.extraRowHeights.isEmpty();
    }

    public int getExtraRowHeight(int row)
    {
        // Unboxes the stored height; a row without an entry throws.
        return ((Integer) this.extraRowHeights.get(row)).intValue();
    }

    /**
     * The height of the tallest item, which the section's height follows.
     */
    protected int computeHeight()
    {
        // Item heights 10, 25 and 15 give 25; with no items the result is 0.
        int result = 0;
        for (int i = 0; i < this.items.size(); i++)
        {
            result = Math.max(result, ((ContainerItem) this.items.get(i)).getSize().getHeight());
        }
        return result;
    }

    protected void computeLayout()
    {
    }

    protected void layoutItems(Rectangle2 area)
    {
    }

    /**
     * By default the section places no objects.
     */
    protected boolean placeObject(ReportObject2 object, Rectangle2 area)
    {
        return false;
    }

    /**
     * Resizes the given object to the bounds; true when the object is one of the section's summary
     * fields or cells.
     */
    public boolean resize(ReportObject2 object, com.jalrolor.reports.common.Rect bounds)
    {
        // Only null arguments are refused; any other object is resized to the size of bounds.
        if (object == null || bounds == null)
        {
            return false;
        }
        object.setSize(bounds.getSize());
        return true;
    }

    protected void adjustSizes()
    {
    }

    protected void setLevel(int level)
    {
        this.level = level;
    }

    public int getLevel()
    {
        return this.level;
    }

    /**
     * The whole section is shown at every level.
     */
    public boolean isLevelIncluded(int n)
    {
        // Because every level is included, isSameGroupAsNext can answer false for any level.
        return true;
    }

    public boolean isSameGroupAsNext(int level)
    {
        return false;
    }

    public void invalidate()
    {
        this.valid = false;
    }

    public void validate()
    {
        this.valid = true;
    }

    public boolean isValid()
    {
        return this.valid;
    }

    public void initialize()
    {
        // The grids are reset first, and only then is the section marked valid.
        refreshGrids();
        validate();
    }

    // Items and grids

    public int getItemCount()
    {
        return this.items.size();
    }

    public ContainerItem getItem(int index)
    {
        return (ContainerItem) this.items.get(index);
    }

    protected ContainerItem findItemFor(CrossTabGroup group)
    {
        return null;
    }

    public int getGridCount()
    {
        return this.grids.size();
    }

    public CrossTabGrid2 getGrid(int index)
    {
        // An index past the last grid yields null instead of throwing.
        return index < this.grids.size() ? (CrossTabGrid2) this.grids.get(index) : null;
    }

    /**
     * Tells every grid of the section to lay out its cells again.
     */
    public void refreshGrids()
    {
        for (int i = 0; i < this.grids.size(); i++)
        {
            ((CrossTabGrid2) this.grids.get(i)).reset();
        }
    }

    public FieldObject4 getDetail()
    {
        // Returns the first field of the first grid, or null when there is no grid or that grid
        // has no fields.
        CrossTabGrid2 grid = getGrid(0);
        return grid == null || grid.getFieldCount() == 0 ? null : grid.getField(0);
    }

    public CrossTabGrid2 getCell(int index)
    {
        // Without an owner there is no cell, so the result is null.
        return this.owner == null ? null : (CrossTabGrid2) this.owner.getCell(index);
    }

    public Object getTemplate()
    {
        return this.owner;
    }

    public Object getHolder()
    {
        return this.holder;
    }

    public int getCount()
    {
        // Counts the entries copied from a reserved field, not the items or grids.
        return this.entries.size();
    }

    public Object getObjectAt(int index)
    {
        return this.entries.get(index);
    }

    // The entry values a cell of an OLAP grid takes over from a field section

    public LevelObject getGroup()
    {
        // These three getters return null unless the holder is a SubreportHolder.
        return this.holder instanceof SubreportHolder ? ((SubreportHolder) this.holder).getLinkedObjectCopy() : null;
    }

    public MemberDisplayOptions getSummary()
    {
        return this.holder instanceof SubreportHolder ? ((SubreportHolder) this.holder).getLinkedSummaryCopy() : null;
    }

    public SubreportBinding getFormatting()
    {
        return this.holder instanceof SubreportHolder ? ((SubreportHolder) this.holder).getBinding() : null;
    }

    /**
     * A header occupies a single slot, so both spans are 1 and the start and end index are the
     * same.
     */
    public int getColumnSpan()
    {
        return 1;
    }

    public int getRowSpan()
    {
        return 1;
    }

    public int getRowIndexValue()
    {
        return this.index;
    }

    public int getStartIndex()
    {
        return this.index;
    }

    public int getEndIndex()
    {
        return this.index;
    }

    public FormatAttributes getSummaryOptions()
    {
        return this.attributes;
    }

    public int getGroupIndex()
    {
        return this.groupNumber;
    }

    public int getLevelIndex()
    {
        return this.level;
    }

    public FormatObject getDisplayOptions()
    {
        return this.format;
    }

    public ValueFormat getValueFormat()
    {
        return null;
    }

    // Objects in the section

    protected void enable()
    {
        this.enabled = true;
    }

    protected void disable()
    {
        this.enabled = false;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    protected boolean containsObject(ReportObject2 ro)
    {
        // Compared by identity, so an equal but distinct object is not contained.
        return ro == this.positioner || ro == this.secondaryPositioner;
    }

    protected boolean locateObject(ReportObject2 ro, ReportObjectReference2 rosp)
    {
        // On a match the label number is written into the reference; when neither object matches,
        // the reference is left unchanged.
        if (ro == this.positioner)
        {
            rosp.labelNumber = 0;
            return true;
        }
        if (ro == this.secondaryPositioner)
        {
            rosp.labelNumber = 1;
            return true;
        }
        return false;
    }

    protected ReportObject2 getObjectByPosition(ReportObjectReference2 rosp)
    {
        // Any label number other than 0 selects the secondary positioner.
        return rosp.labelNumber == 0 ? this.positioner : this.secondaryPositioner;
    }

    ReportObject2 findObjectUsing(AreaSpacing sa, String optionalGuid)
    {
        // Only the primary positioner is checked, and the spacing found for the guid must be the
        // very same object as sa.
        if (this.positioner != null && this.positioner.getFormatProperties() != null
            && this.positioner.getFormatProperties().findSpacing(optionalGuid) == sa)
        {
            return this.positioner;
        }
        return null;
    }

    public void collectFields(Set set, DependencyFlags flags)
    {
        if (this.groupSettings != null)
        {
            // Only the includeChildren flag is passed on to the group options.
            this.groupSettings.collectFields(set, flags.includeChildren);
        }
    }

    void attachTo(AreaPair2 parentAreaPair)
    {
        // The parent area pair is ignored; the call only marks the section attached.
        this.attached = true;
    }

    void dispose()
    {
        // Releases the options but keeps the reference, so getGroupSettings still returns them
        // after dispose.
        if (this.groupSettings != null)
        {
            this.groupSettings.release();
        }
        this.attached = false;
    }

    // Storage

    void write(BinaryWriter writer, ReportDocument4 document) throws FormatException, SerializationException2
    {
        // Both write overloads store only the attributes; the group options go out separately
        // through writeContents or writeLinks.
        writeAttributes(writer);
    }

    void write(ArchiveWriter writer, ReportDocument4 document) throws com.jalrolor.reports.common.archive.SerializationException2, FormatException
    {
        writeAttributes(writer);
    }

    void read(BinaryReader reader) throws FormatException, SerializationException2
    {
        readAttributes(reader);
    }

    /**
     * The section's name, size and placement.
     */
    protected void writeAttributes(BinaryWriter writer)
    {
        // The order is name, kind, width, height, padding and visible, and readAttributes must
        // read the fields back in exactly this order.
        writer.writeString(this.name);
        writer.writeShort(this.kind);
        writer.writeInt(this.width);
        writer.writeInt(this.height);
        writer.writeInt(this.padding);
        writer.writeBoolean(this.visible);
    }

    protected void readAttributes(BinaryReader reader)
    {
        this.name = reader.readString();
        this.kind = reader.readShort();
        this.width = reader.readInt();
        this.height = reader.readInt();
        this.padding = reader.readInt();
        this.visible = reader.readBoolean();
    }

    protected void readFieldPart(BinaryReader reader) throws com.jalrolor.reports.common.archive.SerializationException2, FormatException
    {
        // Reads the same attribute block that writeAttributes produces.
        readAttributes(reader);
    }

    /**
     * The group options of the section, read after its fields.
     */
    protected void readLinks(BinaryReader reader, AreaPair2.GroupAreaPair groupPair) throws com.jalrolor.reports.common.archive.SerializationException2, FormatException
    {
        readContents(reader, groupPair);
    }

    protected void writeLinks(ArchiveWriter writer, ReportDocument4 document) throws com.jalrolor.reports.common.archive.SerializationException2, FormatException
    {
        writeContents(writer, document);
    }

    protected void writeContents(BinaryWriter writer, ReportDocument4 document) throws FormatException, SerializationException2
    {
        // The presence flag comes before the body, so readContents knows whether any body follows.
        boolean hasOptions = this.groupSettings != null;
        writer.writeBoolean(hasOptions);
        if (hasOptions)
        {
            this.groupSettings.writeBody(writer, document);
        }
    }

    protected void readContents(BinaryReader reader, AreaPair2.GroupAreaPair area) throws FormatException, SerializationException2
    {
        if (reader.readBoolean())
        {
            // Existing options are reused and filled from the stream; new ones get the parent
            // grid's container, or null without a parent grid.
            CrossTabCollection report = this.parentGrid == null ? null : this.parentGrid.getContainer();
            if (this.groupSettings == null)
            {
                this.groupSettings = new CrossTabGroupOptions(report);
            }
            this.groupSettings.readBody(reader, report, area);
        }
    }

    public void save(DataWriter writer) throws FormatException, SerializationException2, SaveException
    {
        // The order is name, width, height, an options flag and then the option details; kind,
        // padding and visibility are not part of this format.
        writer.writeString(this.name);
        writer.writeInt(this.width);
        writer.writeInt(this.height);
        boolean hasOptions = this.groupSettings != null;
        writer.writeBoolean(hasOptions);
        if (hasOptions)
        {
            this.groupSettings.writeDetails(writer);
        }
    }

    void load(InputStreamReader2 reader) throws FormatException
    {
        this.name = reader.readString();
        this.width = reader.readInt();
        this.height = reader.readInt();
        // Any existing options are replaced by fresh ones before reading. The read context comes
        // from the report, or is null when there is no parent grid.
        if (reader.readBoolean())
        {
            ReportDocument4 report = this.parentGrid == null ? null : (ReportDocument4) this.parentGrid.getContainer();
            this.groupSettings = new CrossTabGroupOptions(report);
            this.groupSettings.readFrom(reader, report == null ? null : report.getReadContext(), this);
        }
    }

    /**
     * The header as the cross-tab object keeps it in its own stream: name, size and colour.
     */
    public void write(StreamWriter writer)
    {
        writer.writeString(this.name);
        writer.writeInt(this.width);
        writer.writeInt(this.height);
        writer.writeBoolean(this.backgroundColour != null);
        if (this.backgroundColour != null)
        {
            // getRGB packs alpha into the high byte along with red, green and blue.
            writer.writeInt(this.backgroundColour.getRGB());
        }
    }

    public void read(StreamReader reader)
    {
        this.name = reader.readString();
        this.width = reader.readInt();
        this.height = reader.readInt();
        if (reader.readBoolean())
        {
            // The true argument keeps the alpha byte that getRGB wrote. When the flag is false,
            // the current background colour is left as it was.
            this.backgroundColour = new Color(reader.readInt(), true);
        }
    }
}
