package com.torvevia.reports.dpom.processingplan.changes;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.ITopNGroupInfo;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.FormulaUtils;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.GroupOptions;
import com.torvevia.reports.dpom.processingplan.Sort;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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
     * The number of groups that the top N value formula of the group's top N information gives,
     * from the constant record; null where it has no such formula to evaluate.
     *
     * @throws IllegalStateException where the formula cannot be evaluated
     */
    public static CrystalValue getTopNFormulaValue(Object topNInfo, IRow constantRecord)
    {
        FormulaFieldDefinition formula = topNInfo instanceof ITopNGroupInfo ? ((ITopNGroupInfo) topNInfo).getTopNValueFormula() : null;
        try
        {
            FormulaFieldBase topNFormula = formula == null ? null : formula.getDPOMObject();
            return FormulaUtils.getFormulaToEvaluate(topNFormula) == null ? null : topNFormula.evaluate(constantRecord);
        }
        catch (DataProcessingException | FormulaException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The sort of a context's records: first on the condition field of each group, outermost
     * first, in the group's direction (from its sort order formula where it has one, else from
     * the report's group options, else ascending), then on the record sorts.
     */
    public static RecordSortInfo BuildRecordSortInfo(ContextDefinition contextDefinition, IRow constantRecord)
    {
        RecordSortInfo sortInfo = new RecordSortInfo();
        List<Group> groups = new ArrayList<Group>(contextDefinition.getGroups());
        groups.sort(Comparator.comparingInt(Group::getGroupLevel));
        for (Group group : groups)
        {
            GroupOptions options = group.getGroupOptions();
            SortDirection direction = getSortDirection(options.getGroupSortOrderFormula(), constantRecord);
            if (direction == null)
            {
                direction = options.getReportGroupOptions() != null ? options.getReportGroupOptions().getDirection() : SortDirection.ascendingOrder;
            }
            if (direction == SortDirection.ascendingOrder || direction == SortDirection.descendingOrder)
            {
                sortInfo.getSortFieldInfos().add(new SortFieldInfo(options.getPrimaryConditionField(), direction));
            }
        }
        for (Sort sort : contextDefinition.getRecordSorts())
        {
            sortInfo.getSortFieldInfos().add(new SortFieldInfo(sort.getField(), sort.getSortDirection()));
        }
        return sortInfo;
    }
}
