package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.enums.SortDirection;
import java.util.ArrayList;
import java.util.List;

/**
 * A cross-tab.
 */
public class CrossTabObject extends GridObject
{
    CrossTabDefinition crossTabDefinition;
    short crossTabID;
    boolean drawCellGrid;
    int gridID;
    int nColumnGroups;
    int nSummaries;
    SummarizedFieldArrangement summarizedFieldArrangement;
    private final List<GridGroup> columnGroupList = new ArrayList<GridGroup>();
    private final List<IGroupOptions> columnGroupOptionsList = new ArrayList<IGroupOptions>();
    private final List<GridGroup> rowGroupList = new ArrayList<GridGroup>();
    private final List<IGroupOptions> rowGroupOptionsList = new ArrayList<IGroupOptions>();
    private final List<SummaryFieldDefinition> summaryFieldList = new ArrayList<SummaryFieldDefinition>();

    private LogicalFont font;

    /** The size of a cell and of a label, where the cross-tab is made. */
    static final int CELL_WIDTH = 1440;
    static final int CELL_HEIGHT = 300;
    static final String TOTAL_LABEL = "Total";

    /**
     * A cross-tab of the name in the section within the bounds, its labels and values in the
     * font: its grid has the grand total row and column, and it has no groups and no summaries yet.
     */
    public CrossTabObject(Section section, String name, TwipRect bounds, LogicalFont font)
    {
        this.placeIn(section);
        this.font = font;
        this.name = name;
        this.contentRect = bounds;
        this.size = bounds.getSize();
        this.reportDefinition = section.getReportDefinition();
        section.addReportObject(this);
        this.crossTabDefinition = new CrossTabDefinition();
        this.crossTabDefinition.gridStyle = new GridStyle();
        this.definition = this.crossTabDefinition;
        this.gridObjectFormattingOptions = new GridObjectFormattingOptions();
        this.addGridGroup(new CrossTabRow(), null, true);
        this.addGridGroup(new CrossTabColumn(), null, false);
        this.compressedLabelWidth = CELL_WIDTH;
        this.compressedLabelHeight = CELL_HEIGHT;
    }

    /**
     * Adds a row (row set) or column group on the field, innermost on its axis, in ascending
     * order of the field's values; the grid gets a row or column for its instances, labelled
     * with the field, and a cell where it meets each column or row.
     */
    public void addGroup(FieldDefinition field, boolean row)
    {
        GroupOptions options = new GroupOptions(this.reportDefinition);
        options.setConditionField(field);
        options.setDirection(SortDirection.ascendingOrder);
        CrossTabGroupCondition condition = new CrossTabGroupCondition();
        condition.conditionField = field;
        condition.groupOptionsInterface = options;
        GridGroup group = row ? new CrossTabRow() : new CrossTabColumn();
        group.groupCondition = condition;
        group.fieldLabel = this.newField(field);
        this.addGridGroup(group, condition, row);
        (row ? this.rowGroupList : this.columnGroupList).add(group);
        (row ? this.rowGroupOptionsList : this.columnGroupOptionsList).add(options);
        this.crossTabDefinition.addGroup(group, row);
        this.nRowGroups = this.rowGroupList.size();
        // The labels of the groups of an axis stand side by side, each as wide and high as a cell.
        this.compressedLabelWidth = CELL_WIDTH * Math.max(1, this.rowGroupList.size());
        this.compressedLabelHeight = CELL_HEIGHT * Math.max(1, this.columnGroupList.size());
        this.crossTabDefinition.nRowGroups = this.rowGroupList.size();
        this.crossTabDefinition.nColumnGroups = this.columnGroupList.size();
        this.reportDefinition.invalidateFieldsInUse();
    }

    /**
     * Adds a summary that each cell shows, of the records of the cell's row and column.
     */
    public void addSummary(SummaryFieldDefinition summary)
    {
        summary.crossTabObject = this;
        this.summaryFieldList.add(summary);
        this.nSummaries = this.summaryFieldList.size();
        this.crossTabDefinition.addSummary(summary);
        for (int row = 0; row < this.getNRows(); row++)
        {
            for (int column = 0; column < this.getNColumns(); column++)
            {
                this.addCellField(this.getCell(row, column), summary);
            }
        }
        this.reportDefinition.invalidateFieldsInUse();
    }

    private void addGridGroup(GridGroup group, CrossTabGroupCondition condition, boolean row)
    {
        // The grand total's row and column group on no field.
        group.groupCondition = condition == null ? new CrossTabGroupCondition() : condition;
        group.size = new TwipSize(CELL_WIDTH, CELL_HEIGHT);
        group.fieldLabelWidth = CELL_WIDTH;
        group.fieldLabelHeight = CELL_HEIGHT;
        group.groupIndex = row ? this.getNRows() : this.getNColumns();
        // The grand total, and each group that has groups within it on its axis, is labelled as
        // the total of its row or column.
        GridGroup outer = condition == null ? group : this.getGroup(group.groupIndex - 1, row);
        if (outer != null && outer.textLabel == null)
        {
            outer.textLabel = TextObject.MakeTextObject(this.getSection(), CrossTabObject.TOTAL_LABEL, this.font, java.awt.Color.black);
            outer.textLabel.contentRect = new TwipRect(0, 0, CELL_WIDTH, CELL_HEIGHT);
            outer.textLabel.size = new TwipSize(CELL_WIDTH, CELL_HEIGHT);
            outer.textLabelWidth = CELL_WIDTH;
            outer.textLabelHeight = CELL_HEIGHT;
        }
        this.addGroup(group, row);
        int n = row ? this.getNColumns() : this.getNRows();
        for (int i = 0; i < n; i++)
        {
            GridCell cell = row ? this.getCell(group.groupIndex, i) : this.getCell(i, group.groupIndex);
            for (SummaryFieldDefinition summary : this.summaryFieldList)
            {
                this.addCellField(cell, summary);
            }
        }
    }

    private void addCellField(GridCell cell, SummaryFieldDefinition summary)
    {
        cell.size = new TwipSize(CELL_WIDTH, CELL_HEIGHT * this.summaryFieldList.size());
        FieldObject field = this.newField(summary);
        field.contentRect = new TwipRect(0, CELL_HEIGHT * cell.getNSummaries(), CELL_WIDTH, CELL_HEIGHT * (cell.getNSummaries() + 1));
        cell.addField(field);
    }

    private FieldObject newField(FieldDefinition field)
    {
        FieldObject fieldObject = new FieldObject(this, null, null);
        fieldObject.setFieldDefinition(field);
        fieldObject.getFontColour().setFont(this.font);
        fieldObject.reportDefinition = this.reportDefinition;
        fieldObject.contentRect = new TwipRect(0, 0, CELL_WIDTH, CELL_HEIGHT);
        fieldObject.size = new TwipSize(CELL_WIDTH, CELL_HEIGHT);
        fieldObject.height = CELL_HEIGHT;
        fieldObject.inGridObject = true;
        return fieldObject;
    }

    /**
     * The fields that the cross-tab groups on and summarizes are in use, with what they depend
     * on.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void buildDependencyFieldSet(java.util.Set set, DependencyFieldSetOptions options)
    {
        super.buildDependencyFieldSet(set, options);
        List<GridGroup> groups = new ArrayList<GridGroup>(this.rowGroupList);
        groups.addAll(this.columnGroupList);
        for (GridGroup group : groups)
        {
            FieldDefinition.BuildDependencyFieldSetInternal(group.getGroupCondition().getConditionField(), set, options);
        }
        for (SummaryFieldDefinition summary : this.summaryFieldList)
        {
            FieldDefinition.BuildDependencyFieldSetInternal(summary.getSummarizedField(), set, options);
            FieldDefinition.BuildDependencyFieldSetInternal(summary.getSecondSummarizedField(), set, options);
        }
    }

    public boolean canCalculateInFirstPass()
    {
        // The cross-tab's groups and summaries, as its own lists and its grid hold them.
        for (GridGroup group : this.rowGroupList)
        {
            if (group.getGroupCondition() != null && isPrintTime(group.getGroupCondition().getConditionField()))
            {
                return false;
            }
        }
        for (GridGroup group : this.columnGroupList)
        {
            if (group.getGroupCondition() != null && isPrintTime(group.getGroupCondition().getConditionField()))
            {
                return false;
            }
        }
        for (SummaryFieldDefinition summary : this.summaryFieldList)
        {
            if (isPrintTime(summary.getSummarizedField()) || isPrintTime(summary.getSecondSummarizedField()))
            {
                return false;
            }
        }
        return AnalysisObject.canCalculateInFirstPass(this.getGridDefinition());
    }

    /**
     * Drops the row and column groups on the field and the summaries of it, in the cross-tab and
     * in its grid.
     */
    void removeField(FieldDefinition field)
    {
        for (List<GridGroup> groups : java.util.Arrays.asList(this.rowGroupList, this.columnGroupList))
        {
            for (java.util.Iterator<GridGroup> i = groups.iterator(); i.hasNext(); )
            {
                GridGroup group = i.next();
                if (group.getGroupCondition() != null && group.getGroupCondition().getConditionField() == field)
                {
                    (groups == this.rowGroupList ? this.rowGroupOptionsList : this.columnGroupOptionsList).remove(groups.indexOf(group));
                    i.remove();
                }
            }
        }
        for (java.util.Iterator<SummaryFieldDefinition> i = this.summaryFieldList.iterator(); i.hasNext(); )
        {
            SummaryFieldDefinition summary = i.next();
            if (summary.getSummarizedField() == field || summary.getSecondSummarizedField() == field)
            {
                i.remove();
            }
        }
        this.nRowGroups = this.rowGroupList.size();
        this.nSummaries = this.summaryFieldList.size();
        if (this.getGridDefinition() != null)
        {
            this.getGridDefinition().removeField(field);
        }
    }

    public CrossTabDefinition getCrossTabDefinition()
    {
        return this.crossTabDefinition;
    }

    /**
     * The font of the cross-tab's labels and values.
     */
    public LogicalFont getFont()
    {
        return this.font;
    }

    public short getCrossTabID()
    {
        return this.crossTabID;
    }

    public boolean getDrawCellGrid()
    {
        return this.drawCellGrid;
    }

    public int getGridID()
    {
        return this.gridID;
    }

    public int getNColumnGroups()
    {
        return this.columnGroupList.size();
    }

    public int getNSummaries()
    {
        return this.nSummaries;
    }

    public GridGroup getNthColumnGroup(int index)
    {
        return this.columnGroupList.get(index);
    }

    public IGroupOptions getNthColumnGroupOptions(int groupLevel)
    {
        return this.columnGroupOptionsList.get(groupLevel);
    }

    public GridGroup getNthRowGroup(int index)
    {
        return this.rowGroupList.get(index);
    }

    public IGroupOptions getNthRowGroupOptions(int groupLevel)
    {
        return this.rowGroupOptionsList.get(groupLevel);
    }

    public SummaryFieldDefinition getNthSummaryField(int index)
    {
        return this.summaryFieldList.get(index);
    }

    public SummarizedFieldArrangement getSummarizedFieldArrangement()
    {
        return this.summarizedFieldArrangement;
    }

    /**
     * How the summarized fields of a cross-tab are arranged: vertically (0) or horizontally (1).
     */
    public enum SummarizedFieldArrangement
    {
        vertical,
        horizontal;

        public int value()
        {
            return ordinal();
        }
    }
}
