/*
 * A formula context evaluated against a value grid. It exposes the grid itself and the identifiers
 * of the current row and column. It also gives cell values addressed by a row group path and a
 * column group path, with the summary chosen either by its index or by its definition.
 */
package com.dranetor.reports.valuegrid;

import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.reportdefinition.formulafunctions.evaluators.hierarchy.HierarchyDataRequest;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;

/**
 * The formula context of a value grid.
 */
public interface IValueGridFormulaContext extends FormulaContext
{
    FormulaValue getCurValue(HierarchyDataRequest rootRequest) throws FormulaClientException;

    String getCurrentColumnIdentifier();

    String getCurrentRowIdentifier();

    IValueGrid getValueGrid();

    CrystalValue getCellValue(GroupPath rowPath, GroupPath colPath, int index);

    CrystalValue getCellValue(GroupPath rowPath, GroupPath colPath, SummaryFieldDefinition summary);
}
