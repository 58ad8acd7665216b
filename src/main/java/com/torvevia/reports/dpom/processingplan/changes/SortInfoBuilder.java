package com.torvevia.reports.dpom.processingplan.changes;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.formulas.FormulaException;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.FormulaUtils;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;

/**
 * Works out, from the constant record of a context, the sorting that its formulas decide.
 */
public class SortInfoBuilder
{
    /**
     * The direction that the group sort order formula gives, as its stored code; null where the
     * group has no such formula to evaluate.
     *
     * @throws IllegalStateException where the formula cannot be evaluated or gives no number
     */
    public static SortDirection getSortDirection(FormulaFieldBase sortOrderFormula, IRow constantRecord)
    {
        if (FormulaUtils.getFormulaToEvaluate(sortOrderFormula) == null)
        {
            return null;
        }
        try
        {
            CrystalValue value = sortOrderFormula.evaluate(constantRecord);
            if (!(value instanceof NumericValue))
            {
                throw new IllegalStateException("The group sort order formula " + sortOrderFormula.getFormulaForm() + " gives no sort direction");
            }
            return SortDirection.fromInt(((NumericValue) value).getInt());
        }
        catch (FormulaException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Plain stand-in: the form of a group's top N information is not known here, so no top N
     * value is worked out from it.
     */
    public static CrystalValue getTopNFormulaValue(Object topNInfo, IRow constantRecord)
    {
        return null;
    }

    /**
     * Plain stand-in: the record sorts of a context are not kept by its definition here, so the
     * sort information holds no sort fields.
     */
    public static RecordSortInfo BuildRecordSortInfo(ContextDefinition contextDefinition, IRow constantRecord)
    {
        return new RecordSortInfo();
    }
}
