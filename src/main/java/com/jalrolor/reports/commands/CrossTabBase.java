package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout core of a cross-tab's grid: its column and row headers, the cell at each crossing,
 * its summaries and the sections and formats its objects refer to by index.
 * <p>
 * Slot 0 of the columns and of the rows is the hidden header; the group columns and rows follow
 * it. The cross-tab object calls the grid's columns its row elements and the grid's rows its
 * column elements.
 */
public abstract class CrossTabBase extends AbstractGrid
{
    protected List columns = new ArrayList();
    protected List rows = new ArrayList();
    protected List areas = new ArrayList();
    protected List columnEntries = new ArrayList();
    protected List rowEntries = new ArrayList();

    /** the column and row header each cell of areas sits at */
    private final List cellKeys = new ArrayList();
    private final List summaries = new ArrayList();
    private final List sections = new ArrayList();
    private final List formats = new ArrayList();

    private CrossTabLayout.ArrangementType summaryPosition = CrossTabLayout.ArrangementType.DEFAULT;

    public ObjectFormat2 getObjectFormat()
    {
        return null;
    }

    /**
     * The grid's definition is its object format.
     */
    public CrossTabDefinition getDefinition()
    {
        return (CrossTabDefinition) getObjectFormat();
    }

    public GridSettings getSettings()
    {
        return null;
    }

    public void setOwner(CrossTabObject2 owner)
    {
        this.owner = owner;
    }

    // Layout hooks, given by each kind of grid.

    protected int getColumnOffset(int instances)
    {
        return 0;
    }

    protected int getColumnInstanceCount(int x)
    {
        return this.columns.size();
    }

    protected int getColumnsPerArea()
    {
        return 1;
    }

    protected int getRowOffset(int instances)
    {
        return 0;
    }

    protected int getRowInstanceCount(int x)
    {
        return this.rows.size();
    }

    protected int getRowsPerArea()
    {
        return 1;
    }

    protected int getRowIndex(int index)
    {
        return 0;
    }

    protected int getColumnIndex(int index)
    {
        return 0;
    }

    protected int getCellOffset()
    {
        return 0;
    }

    protected int getHeaderBottom()
    {
        return this.rows.size();
    }

    protected int getHeaderRight()
    {
        return this.columns.size();
    }

    protected int getVisibleColumnCount()
    {
        return getGroupColumnCount();
    }

    protected int getVisibleRowCount()
    {
        return getGroupRowCount();
    }

    protected int getInteriorHeight()
    {
        return 0;
    }

    protected int countRowHeaders()
    {
        return getGroupRowCount();
    }

    protected int countColumnHeaders()
    {
        return getGroupColumnCount();
    }

    protected int getDataRowCount()
    {
        return countDataRows();
    }

    protected int getRowHeaderCount()
    {
        return countDataColumns();
    }

    protected int countRowMembers(int groupN)
    {
        return 0;
    }

    protected int countColumnMembers(int groupN)
    {
        return 0;
    }

    protected int getColumnSpan()
    {
        return getGroupColumnCount();
    }

    protected int getRowSpan()
    {
        return getGroupRowCount();
    }

    protected int findColumnStart(int level)
    {
        return level;
    }

    protected int findRowStart(int level)
    {
        return level;
    }

    boolean hasRowSummaries()
    {
        return false;
    }

    boolean hasColumnSummaries()
    {
        return false;
    }

    /**
     * Runs once a grid has been read or built: every cell is placed again.
     */
    protected void completeConstruction()
    {
        rebuildCells();
    }

    // Headers

    protected ColumnHeader createColumnHeader(RowHeader parent)
    {
        return null;
    }

    protected RowHeader createRowHeader(ColumnHeader parent)
    {
        return null;
    }

    protected CrossTabCell createCell(ColumnHeader column, RowHeader row, int beacon, int outputOffset)
    {
        return null;
    }

    /**
     * Hook for a new cell: the cell knows its position through the header pair it is kept with.
     */
    public void initializeCell(CrossTabCell cell, ColumnHeader column, RowHeader row, int beacon, int outputOffset)
    {
    }

    ColumnHeader getColumn(int index)
    {
        return (ColumnHeader) this.columns.get(index);
    }

    RowHeader getRow(int index)
    {
        return (RowHeader) this.rows.get(index);
    }

    public int getColumnCount()
    {
        return this.columns.size();
    }

    public int getRowCount()
    {
        return this.rows.size();
    }

    public int getGroupColumnCount()
    {
        return Math.max(0, this.columns.size() - 1);
    }

    public int getGroupRowCount()
    {
        return Math.max(0, this.rows.size() - 1);
    }

    public ColumnHeader getGroupColumn(int index)
    {
        return getColumn(index + 1);
    }

    public RowHeader getGroupRow(int index)
    {
        return getRow(index + 1);
    }

    public void insertColumnHeader(int position, CrossTabColumn column)
    {
        this.columns.add(Math.min(position, this.columns.size()), column);
        rebuildCells();
    }

    public void insertRowHeader(int position, FieldListSection row)
    {
        this.rows.add(Math.min(position, this.rows.size()), row);
        rebuildCells();
    }

    protected void removeRow(RowHeader area)
    {
        this.rows.remove(area);
        rebuildCells();
    }

    protected void removeColumn(ColumnHeader area)
    {
        this.columns.remove(area);
        rebuildCells();
    }

    /**
     * Attaches a header that the cross-tab object has taken from the grid at the given slot: a
     * column section goes among the columns, any other header among the rows. A header that is
     * already attached moves to the slot.
     */
    public void insertHeader(int position, CrossTabGroup header)
    {
        List list = header instanceof CrossTabColumn ? this.columns : this.rows;
        list.remove(header);
        list.add(Math.max(0, Math.min(position, list.size())), header);
        rebuildCells();
    }

    public int indexOf(CrossTabGroup group)
    {
        int index = this.columns.indexOf(group);
        return index >= 0 ? index : this.rows.indexOf(group);
    }

    void appendColumn(FormulaField3 formulaSource)
    {
    }

    void appendRow(FormulaField3 formulaSource)
    {
    }

    /**
     * A row group of the cross-tab object is a column of the grid.
     */
    public void addRowGroup(FormulaField3 formulaSource)
    {
        appendColumn(formulaSource);
    }

    public void addColumnGroup(FormulaField3 formulaSource)
    {
        appendRow(formulaSource);
    }

    int getRowGroupCount()
    {
        return getGroupColumnCount();
    }

    int getColumnGroupCount()
    {
        return getGroupRowCount();
    }

    public RowHeader getRowHeader(int index)
    {
        return (RowHeader) getGroupColumn(index);
    }

    public ColumnHeader getColumnHeader(int index)
    {
        return (ColumnHeader) getGroupRow(index);
    }

    public RowHeader getRowElement(int index)
    {
        return (RowHeader) this.columns.get(index);
    }

    public int getRowElementCount()
    {
        return this.columns.size();
    }

    public List getRowElements()
    {
        return this.columns;
    }

    public ColumnHeader getColumnElement(int index)
    {
        return (ColumnHeader) this.rows.get(index);
    }

    public int getColumnElementCount()
    {
        return this.rows.size();
    }

    public int getColumnSectionCount()
    {
        return this.rows.size();
    }

    public List getColumnSections()
    {
        return this.rows;
    }

    /**
     * The group fields of the row headers, then those of the column headers.
     */
    public int getFieldCount()
    {
        return getRowGroupCount() + getColumnGroupCount();
    }

    public FormulaField3 getField(int index)
    {
        int rowCount = getRowGroupCount();
        return index < rowCount ? getRowHeader(index).getGroupField() : getColumnHeader(index - rowCount).getGroupField();
    }

    /**
     * A field of the grid's own symbols: a group field of a header whose name matches.
     */
    FormulaField3 getField(String name)
    {
        for (int i = 0; i < getFieldCount(); i++)
        {
            FormulaField3 field = getField(i);
            if (field != null && name.equals(field.getName()))
            {
                return field;
            }
        }
        return null;
    }

    FormulaField3 resolveSymbol(String symbol)
    {
        return getField(symbol);
    }

    public boolean isEmpty()
    {
        return getGroupColumnCount() == 0 && getGroupRowCount() == 0 && this.summaries.isEmpty();
    }

    /**
     * Drops every header, cell and summary.
     */
    public void clearAll()
    {
        this.columns.clear();
        this.rows.clear();
        this.summaries.clear();
        rebuildCells();
    }

    // Cells

    /**
     * Gives every column and row pair its cell, keeping the cells of pairs that stay.
     */
    protected void rebuildCells()
    {
        List newAreas = new ArrayList();
        List newKeys = new ArrayList();
        for (int r = 0; r < this.rows.size(); r++)
        {
            RowHeader row = (RowHeader) this.rows.get(r);
            for (int c = 0; c < this.columns.size(); c++)
            {
                ColumnHeader column = (ColumnHeader) this.columns.get(c);
                Object cell = null;
                for (int k = 0; k < this.cellKeys.size(); k++)
                {
                    Object[] key = (Object[]) this.cellKeys.get(k);
                    if (key[0] == column && key[1] == row)
                    {
                        cell = this.areas.get(k);
                        break;
                    }
                }
                if (cell == null)
                {
                    cell = createCell(column, row, r, c);
                }
                newAreas.add(cell);
                newKeys.add(new Object[] {column, row});
            }
        }
        this.areas.clear();
        this.areas.addAll(newAreas);
        this.cellKeys.clear();
        this.cellKeys.addAll(newKeys);
    }

    Object getCell(int index)
    {
        return this.areas.get(index);
    }

    int getCellCount()
    {
        return this.areas.size();
    }

    /**
     * The cell at the given column and row of the grid.
     */
    public CrossTabCell getCellAt(int column, int row)
    {
        return (CrossTabCell) this.areas.get(row * this.columns.size() + column);
    }

    public CrossTabCell getGridCell(int rowElement, int columnElement)
    {
        return getCellAt(rowElement, columnElement);
    }

    public int getGridCount()
    {
        return this.areas.size();
    }

    public List getGridCells()
    {
        return this.areas;
    }

    public boolean hasFormattedCell()
    {
        for (int i = 0; i < this.areas.size(); i++)
        {
            Object cell = this.areas.get(i);
            if (cell instanceof CrossTabGrid2 && ((CrossTabGrid2) cell).hasFormattedField())
            {
                return true;
            }
        }
        return false;
    }

    // Entries of a grid read from an OLAP model

    public CrossTabCell getColumnEntry(int index)
    {
        return (CrossTabCell) this.columnEntries.get(index);
    }

    public FieldObject3 getRowEntry(int index)
    {
        return (FieldObject3) this.rowEntries.get(index);
    }

    public int countDataRows()
    {
        return this.columnEntries.size();
    }

    public int countDataColumns()
    {
        return this.rowEntries.size();
    }

    protected CrossTabElement toCell(ContainerSection object)
    {
        return null;
    }

    protected ContainerSection fromCell(CrossTabElement object)
    {
        return null;
    }

    protected BaseReportObject createCrossTabIterator(CrossTabElement parent, ContainerSection container, int rowHeader, int columnHeader)
    {
        return null;
    }

    /**
     * Fills an iterator over the cell with the positions of its row and column header.
     */
    public void createIterator(CrossTabIterator iterator, CrossTabElement parent, ContainerSection container, int rowHeader, int columnHeader)
    {
        iterator.setPosition(rowHeader, columnHeader);
    }

    // Summaries

    public int getSummaryCount()
    {
        return this.summaries.size();
    }

    public Object getSummary(int index)
    {
        return this.summaries.get(index);
    }

    public Object getSummaryField(int index)
    {
        return this.summaries.get(index);
    }

    void addSummaryField(SummaryField2 summary)
    {
        insertSummary(summary, this.summaries.size());
    }

    void insertSummary(FormulaField3 formula, int order)
    {
        this.summaries.add(Math.max(0, Math.min(order, this.summaries.size())), formula);
    }

    protected void removeSummary(int index)
    {
        this.summaries.remove(index);
    }

    /**
     * A level of the cross-tab object is one of the grid's summaries.
     */
    @Override
    public void addLevel(FormulaField3 field, int index)
    {
        insertSummary(field, index);
    }

    public void removeLevel(int index)
    {
        removeSummary(index);
    }

    public int getCalculationCount()
    {
        return this.summaries.size();
    }

    public Object getCalculation(int index)
    {
        return this.summaries.get(index);
    }

    /**
     * The summary at the index as the options of its value ranges; with bLookForOuter an index past
     * the last summary gives the last one.
     */
    public ValueRangeField getSummaryAt(int index, boolean bLookForOuter)
    {
        if (index >= this.summaries.size() && bLookForOuter && !this.summaries.isEmpty())
        {
            index = this.summaries.size() - 1;
        }
        if (index < 0 || index >= this.summaries.size())
        {
            return null;
        }
        Object summary = this.summaries.get(index);
        return summary instanceof ValueRangeField ? (ValueRangeField) summary : null;
    }

    public ValueRangeField getRowSummary(int index)
    {
        CrossTabColumn column = (CrossTabColumn) getGroupColumn(index);
        return column.getGroupOptions();
    }

    public ValueRangeField getColumnSummary(int index)
    {
        FieldListSection row = (FieldListSection) getGroupRow(index);
        return row.getGroupOptions();
    }

    public int getCalculatedMemberCount()
    {
        return 0;
    }

    public CustomMemberSpec getCalculatedMember(int position)
    {
        throw new IllegalArgumentException("Index out of range.");
    }

    public void addCalculatedMember(CustomMemberSpec customMember)
    {
        throw new UnsupportedOperationException("This grid keeps no calculated members.");
    }

    public int getCustomSummaryCount()
    {
        return getCalculatedMemberCount();
    }

    public CustomMemberSpec getCustomSummary(int index)
    {
        return getCalculatedMember(index);
    }

    public void addCustomSummary(CustomMemberSpec spec)
    {
        addCalculatedMember(spec);
    }

    boolean hasDuplicateFormulaSource()
    {
        return false;
    }

    public boolean hasDuplicateFormulas()
    {
        return hasDuplicateFormulaSource();
    }

    /**
     * Tells every summary that its grid changed.
     */
    public void refresh()
    {
        for (int i = 0; i < this.summaries.size(); i++)
        {
            Object summary = this.summaries.get(i);
            if (summary instanceof FormulaField3)
            {
                ((FormulaField3) summary).fireChange(com.jalrolor.reports.core.ChangeKind.SOURCE_CHANGED);
            }
        }
    }

    public CrossTabLayout.ArrangementType getSummaryPosition()
    {
        return this.summaryPosition;
    }

    /**
     * Stores where the summaries go; with bChangeDisplay the owner's layout follows.
     */
    public void setSummaryPosition(CrossTabLayout.ArrangementType position, boolean bChangeDisplay, boolean bUpdateCells)
    {
        this.summaryPosition = position;
        if (bChangeDisplay && this.owner != null)
        {
            this.owner.updateLayout();
        }
    }

    public void enableColumnSummary()
    {
        CrossTabDefinition definition = getDefinition();
        if (definition != null)
        {
            definition.setColumnSummaryVisible(true);
        }
    }

    public void disableColumnSummary()
    {
        CrossTabDefinition definition = getDefinition();
        if (definition != null)
        {
            definition.setColumnSummaryVisible(false);
        }
    }

    // Sections and formats the grid's objects refer to by index

    public List getSections()
    {
        return this.sections;
    }

    public ContainerSection getSection(int index)
    {
        return (ContainerSection) this.sections.get(index);
    }

    public int indexOfSection(ContainerSection section)
    {
        int index = this.sections.indexOf(section);
        if (index < 0 && section != null)
        {
            this.sections.add(section);
            index = this.sections.size() - 1;
        }
        return index;
    }

    public ReportFormat getFormat(int index)
    {
        return (ReportFormat) this.formats.get(index);
    }

    public int indexOfFormat(ReportFormat format)
    {
        int index = this.formats.indexOf(format);
        if (index < 0 && format != null)
        {
            this.formats.add(format);
            index = this.formats.size() - 1;
        }
        return index;
    }
}
