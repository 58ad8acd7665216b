package com.dranetor.reports.valuegrid;

import com.torvevia.reports.dpom.IHandleDataRequest;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.IGroupOptions;

import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.common.StringComparisonMethod;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import java.util.Locale;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.OperandField;

/**
 * The formula context that fetches field values from a value grid.
 */
public class ValueGridFetchFieldValues implements FormulaContext, IHandleDataRequest
{
    GlobalFormulaState globalFormulaState;
    Locale locale;
    StringComparisonMethod stringComparisonMethod;
    IValueGrid valueGrid;
    int row;
    int column;
    CrossTabObject crossTab;

    ValueGridFetchFieldValues()
    {
    }

    /**
     * The context of a cell of the grid: the values of the grid's summaries in that cell.
     */
    public ValueGridFetchFieldValues(IValueGrid valueGrid, int row, int column, CrossTabObject crossTab)
    {
        this.valueGrid = valueGrid;
        this.row = row;
        this.column = column;
        this.crossTab = crossTab;
    }

    public GlobalFormulaState getGlobalFormulaState()
    {
        return this.globalFormulaState;
    }

    /**
     * The state of the global formula variables that the fetching starts from.
     */
    public void setInitFormulaState(GlobalFormulaState initFormulaState)
    {
        this.globalFormulaState = initFormulaState;
    }

    public Locale getLocale()
    {
        return this.locale;
    }

    public StringComparisonMethod getStringComparisonMethod()
    {
        return this.stringComparisonMethod;
    }

    /**
     * The index of the row (or column, where the flag is false) whose groups, from the
     * outermost on, have the condition values given; -1 where there is none.
     */
    public long getRowColPathIndexOf(FormulaValue[] actualArguments, boolean flag)
    {
        int n = flag ? this.valueGrid.getNRows() : this.valueGrid.getNColumns();
        for (int i = 0; i < n; ++i)
        {
            GroupPath path = this.valueGrid.getGroupPath(i, flag);
            if (path == null || path.getGroupLevel() != actualArguments.length)
            {
                continue;
            }
            boolean same = true;
            for (int level = 1; level <= actualArguments.length && same; ++level)
            {
                Object value = this.valueGrid.fetchAssociatedValue(path.getLevelGroupPath(level), flag);
                same = value instanceof CrystalValue && actualArguments[level - 1] != null
                       && CrystalValue.compare((CrystalValue) value, actualArguments[level - 1], null) == 0;
            }
            if (same)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * The value of a summary of the grid in the current cell, or of the condition field of a
     * row or column group in the current row's or column's group of that level; other fields
     * have none here.
     */
    public FormulaValue getCurValue(OperandField field)
    {
        if (this.valueGrid == null || this.crossTab == null)
        {
            return null;
        }
        for (int pass = 0; pass < 2; ++pass)
        {
            boolean row = pass == 0;
            int index = row ? this.row : this.column;
            int nGroups = row ? this.crossTab.getNRowGroups() : this.crossTab.getNColumnGroups();
            GroupPath path = index < 0 ? null : this.valueGrid.getGroupPath(index, row);
            for (int i = 0; path != null && i < nGroups && i < path.getGroupLevel(); ++i)
            {
                IGroupOptions options = row ? this.crossTab.getNthRowGroupOptions(i) : this.crossTab.getNthColumnGroupOptions(i);
                if (options.getConditionField() == field)
                {
                    Object value = this.valueGrid.fetchAssociatedValue(path.getLevelGroupPath(i + 1), row);
                    return value instanceof FormulaValue ? (FormulaValue) value : null;
                }
            }
        }
        for (int plane = 0; plane < this.crossTab.getNSummaries() && plane < this.valueGrid.getNValuesPerCell(); ++plane)
        {
            if (this.crossTab.getNthSummaryField(plane) == field)
            {
                Object value = this.valueGrid.fetchCellValue(this.row, this.column, plane);
                return value instanceof FormulaValue ? (FormulaValue) value : null;
            }
        }
        return null;
    }

    public boolean isCurValueNull(OperandField field)
    {
        return this.getCurValue(field) == null;
    }
}
