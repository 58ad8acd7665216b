package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.List;

public abstract class CrossTabBase extends GridModel
{
    protected List columns = new ArrayList();
    protected List rows = new ArrayList();
    protected CrossTabObject2 owner;
    protected List areas = new ArrayList();
    protected List columnEntries = new ArrayList();
    protected List rowEntries = new ArrayList();

    private CrossTabLayout.ArrangementType summaryPosition = CrossTabLayout.ArrangementType.DEFAULT;

    public ObjectFormat2 getObjectFormat()
    {
        return null;
    }

    protected int getColumnOffset(int instances)
    {
        return 0;
    }

    protected int getColumnInstanceCount(int x)
    {
        return 0;
    }

    protected int getColumnsPerArea()
    {
        return 0;
    }

    protected int getRowOffset(int instances)
    {
        return 0;
    }

    protected int getRowInstanceCount(int x)
    {
        return 0;
    }

    protected int getRowsPerArea()
    {
        return 0;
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
        return 0;
    }

    protected int getHeaderRight()
    {
        return 0;
    }

    protected int getVisibleColumnCount()
    {
        return 0;
    }

    protected int getVisibleRowCount()
    {
        return 0;
    }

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

    void insertSummary(FormulaField3 formula, int order)
    {
    }

    protected void removeSummary(int index)
    {
    }

    public int getGroupColumnCount()
    {
        return 0;
    }

    public int getGroupRowCount()
    {
        return 0;
    }

    public ColumnHeader getGroupColumn(int index)
    {
        return null;
    }

    public RowHeader getGroupRow(int index)
    {
        return null;
    }

    boolean hasRowSummaries()
    {
        return false;
    }

    boolean hasColumnSummaries()
    {
        return false;
    }

    protected int getInteriorHeight()
    {
        return 0;
    }

    FormulaField3 resolveSymbol(String symbol)
    {
        return null;
    }

    protected void completeConstruction()
    {
    }

    protected void removeRow(RowHeader area)
    {
    }

    protected void removeColumn(ColumnHeader area)
    {
    }

    public GridSettings getSettings()
    {
        return null;
    }

    protected int countRowHeaders()
    {
        return 0;
    }

    protected int countColumnHeaders()
    {
        return 0;
    }

    protected int getDataRowCount()
    {
        return 0;
    }

    protected int getRowHeaderCount()
    {
        return 0;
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
        return 0;
    }

    protected int getRowSpan()
    {
        return 0;
    }

    protected int findColumnStart(int level)
    {
        return 0;
    }

    protected int findRowStart(int level)
    {
        return 0;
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

    FormulaField3 getField(String name)
    {
        return null;
    }

    public void insertHeader(int value, CrossTabGroup crossTabGroup)
    {
    }

    public void clearAll()
    {
    }

    public int getFieldCount()
    {
        return 0;
    }

    public ValueRangeField getSummaryAt(int value, boolean flag)
    {
        return null;
    }

    public int getRowGroupCount()
    {
        return 0;
    }

    public int getColumnGroupCount()
    {
        return 0;
    }

    public RowHeader getRowHeader(int value)
    {
        return null;
    }

    public ColumnHeader getColumnHeader(int value)
    {
        return null;
    }

    public ValueRangeField getRowSummary(int value)
    {
        return null;
    }

    public ValueRangeField getColumnSummary(int value)
    {
        return null;
    }

    public int getCustomSummaryCount()
    {
        return 0;
    }

    public CustomMemberSpec getCustomSummary(int value)
    {
        return null;
    }

    public boolean hasDuplicateFormulas()
    {
        return false;
    }

    public void refresh()
    {
    }

    public void setOwner(CrossTab owner)
    {
        this.owner = owner;
    }

    public void addRowGroup(FormulaField3 formulaField3)
    {
    }

    public void addColumnGroup(FormulaField3 formulaField3)
    {
    }

    public Object getColumnElement(int value)
    {
        return null;
    }

    public RowHeader getRowElement(int value)
    {
        return null;
    }

    public CellFormat getDefinition()
    {
        return null;
    }

    public int getRowElementCount()
    {
        return 0;
    }

    public int indexOf(CrossTabGroup crossTabGroup)
    {
        return 0;
    }

    public boolean hasFormattedCell()
    {
        return false;
    }

    public CrossTabLayout.ArrangementType getSummaryPosition()
    {
        return this.summaryPosition;
    }

    public void enableColumnSummary()
    {
    }

    public void disableColumnSummary()
    {
    }

    public int getColumnCount()
    {
        return 0;
    }

    public int getRowCount()
    {
        return 0;
    }

    public int getColumnElementCount()
    {
        return 0;
    }

    public void setSummaryPosition(CrossTabLayout.ArrangementType arrangementType, boolean flag, boolean flag2)
    {
    }

    public boolean isEmpty()
    {
        return false;
    }

    public int getCalculationCount()
    {
        return 0;
    }

    public Object getCalculation(int value)
    {
        return null;
    }

    public Object getGridCell(int value, int value2)
    {
        return null;
    }

    public int getColumnSectionCount()
    {
        return 0;
    }

    public int getGridCount()
    {
        return 0;
    }

    public List getColumnSections()
    {
        return null;
    }

    public List getRowElements()
    {
        return null;
    }

    public List getGridCells()
    {
        return null;
    }

    public void addCustomSummary(CustomMemberSpec customMemberSpec)
    {
    }

    public RowHeader getRow(int value)
    {
        return null;
    }

    public ColumnHeader getColumn(int value)
    {
        return null;
    }

    public void insertColumnHeader(int value, CrossTabColumn crossTabColumn)
    {
    }

    public Object getDocument()
    {
        return null;
    }

    public void insertRowHeader(int value, FieldListSection fieldListSection)
    {
    }

    public void initializeCell(CrossTabCell crossTabCell, ColumnHeader columnHeader, RowHeader rowHeader, int value, int value2)
    {
    }

    public Object getCell(int value)
    {
        return null;
    }

    public int getCellCount()
    {
        return 0;
    }

    public int getSummaryCount()
    {
        return 0;
    }

    public CrossTabCell getCellAt(int value, int value2)
    {
        return null;
    }

    public Object getSummary(int value)
    {
        return null;
    }

    public Object getContainer()
    {
        return null;
    }

    public Object getCrossTabObject()
    {
        return null;
    }

    public Object getSummaryField(int value)
    {
        return null;
    }

    public CrossTabCell getColumnEntry(int value)
    {
        return null;
    }

    public FieldObject3 getRowEntry(int value)
    {
        return null;
    }

    public int countDataRows()
    {
        return 0;
    }

    public int countDataColumns()
    {
        return 0;
    }

    public void createIterator(CrossTabIterator crossTabIterator, CrossTabElement crossTabElement, ContainerSection containerSection, int value, int value2)
    {
    }

    public int indexOfFormat(ReportFormat reportFormat)
    {
        return 0;
    }

    public int indexOfSection(ContainerSection containerSection)
    {
        return 0;
    }

    public ReportFormat getFormat(int value)
    {
        return null;
    }

    public ContainerSection getSection(int value)
    {
        return null;
    }

    public CrossTabObject2 getController()
    {
        return null;
    }

    public int getLevelCount()
    {
        return 0;
    }
}
