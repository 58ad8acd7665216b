package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FieldExpression;
import com.dranetor.reports.queryengine.IDatabaseField;
import com.dranetor.reports.queryengine.RangeInfoNode;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.jdbinterface.common.RangeInfo;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import com.torvevia.reports.dpom.processingplan.changes.SortInfoBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the detail query of a processing plan over its data foundation: the database fields
 * that the records of the plan's contexts hold (their fields and the condition fields of their
 * groups), each once, read from the data foundation's fields of the same full name; and the
 * sorts that all the contexts share, outermost first, which the query asks the database for.
 * Fields that no query engine table of the data foundation holds, and sorts from the first such
 * field on, stay out of the query. A record selection that all the contexts share and that
 * compares one of the query's fields with a value (less, greater or equal) is the query's record
 * filter; the data engine still selects the records it reads.
 */
public class DetailQueryBuilder
{
    private IDFQuery query;

    private List<SortFieldInfo> commonSorts = new ArrayList<SortFieldInfo>();

    public DetailQueryBuilder()
    {
    }

    public IDFQuery getQuery()
    {
        return this.query;
    }

    public List<SortFieldInfo> getCommonSorts()
    {
        return this.commonSorts;
    }

    public DetailQueryBuilder(ProcessingPlan processingPlan, IDFRuntime dFRuntime)
    {
        List<DatabaseField> planFields = new ArrayList<DatabaseField>();
        List<IDFField> dfFields = new ArrayList<IDFField>();
        List<SortFieldInfo> sorts = null;
        FormulaFieldBase selection = null;
        ContextProcessingOptions options = null;
        for (ContextDefinition contextDefinition : processingPlan.getContextDefinitions())
        {
            List<IField> recordFields = new ArrayList<IField>(contextDefinition.getDatabaseFields());
            for (Group group : contextDefinition.getGroups())
            {
                recordFields.add(group.getGroupOptions().getPrimaryConditionField());
            }
            for (IField field : recordFields)
            {
                IDFField dfField = field instanceof DatabaseField ? dFRuntime.getField(field.getFullName()) : null;
                if (dfField instanceof IDatabaseField && !planFields.contains(field))
                {
                    planFields.add((DatabaseField) field);
                    dfFields.add(dfField);
                }
            }
            List<SortFieldInfo> contextSorts = SortInfoBuilder.BuildRecordSortInfo(contextDefinition, null).getSortFieldInfos();
            sorts = sorts == null ? new ArrayList<SortFieldInfo>(contextSorts) : commonPrefix(sorts, contextSorts);
            selection = contextDefinition == processingPlan.getContextDefinitions().get(0) || selection == contextDefinition.getRecordSelection()
                        ? contextDefinition.getRecordSelection() : null;
            options = contextDefinition.getProcessingOptions();
        }
        if (sorts != null)
        {
            for (SortFieldInfo sort : sorts)
            {
                if (!planFields.contains(sort.getField()))
                {
                    break;
                }
                this.commonSorts.add(sort);
            }
        }
        if (!planFields.isEmpty())
        {
            this.query = new DetailQuery(planFields, dfFields, this.commonSorts, dFRuntime.getTableJoins(), buildRecordFilter(selection, options, planFields, dfFields));
        }
    }

    /**
     * The record filter of a selection that compares a field of the query with a value; else null.
     * Where the database could tell records apart otherwise than the report (strings compared
     * without case, nulls read as default values), the report selects alone.
     */
    private static RangeInfoNode buildRecordFilter(FormulaFieldBase selection, ContextProcessingOptions options, List<DatabaseField> planFields, List<IDFField> dfFields)
    {
        if (options == null || options.getConvertDatabaseNullToDefaultOption())
        {
            return null;
        }
        FieldExpression expression = selection == null || selection.getFormula() == null ? null
                                     : selection.getFormula().getFormulaInfo().getFieldExpression(null, false, null);
        if (!(expression instanceof FieldExpression.BinaryOperator))
        {
            return null;
        }
        FieldExpression.BinaryOperator comparison = (FieldExpression.BinaryOperator) expression;
        boolean fieldFirst = comparison.getLeftSubexpression() instanceof FieldExpression.Field;
        FieldExpression field = fieldFirst ? comparison.getLeftSubexpression() : comparison.getRightSubexpression();
        FieldExpression value = fieldFirst ? comparison.getRightSubexpression() : comparison.getLeftSubexpression();
        if (!(field instanceof FieldExpression.Field) || !(value instanceof FieldExpression.Value))
        {
            return null;
        }
        IDatabaseField dfField = null;
        for (int i = 0; i < planFields.size(); i++)
        {
            if (planFields.get(i).getFormulaForm().equals(((FieldExpression.Field) field).getField().getFormulaForm()))
            {
                dfField = (IDatabaseField) dfFields.get(i);
            }
        }
        CrystalValue bound = ((FieldExpression.Value) value).getValue();
        if (dfField == null || bound == null || (bound instanceof StringValue && options.getStringComparisonMethod() != StringComparisonMethod.caseSensitive))
        {
            return null;
        }
        FieldExpression.OperatorType type = comparison.getType();
        if (!fieldFirst)
        {
            // value < field is field > value
            type = type == FieldExpression.OperatorType.lessThan ? FieldExpression.OperatorType.greaterThan
                   : type == FieldExpression.OperatorType.greaterThan ? FieldExpression.OperatorType.lessThan
                   : type == FieldExpression.OperatorType.lessOrEqual ? FieldExpression.OperatorType.greaterOrEqual
                   : type == FieldExpression.OperatorType.greaterOrEqual ? FieldExpression.OperatorType.lessOrEqual : type;
        }
        switch (type)
        {
        case equal:
            return new RangeInfoNode(dfField, RangeInfo.discrete(bound));
        case lessThan:
            return new RangeInfoNode(dfField, new RangeInfo(null, false, bound, false));
        case lessOrEqual:
            return new RangeInfoNode(dfField, new RangeInfo(null, false, bound, true));
        case greaterThan:
            return new RangeInfoNode(dfField, new RangeInfo(bound, false, null, false));
        case greaterOrEqual:
            return new RangeInfoNode(dfField, new RangeInfo(bound, true, null, false));
        default:
            return null;
        }
    }

    private static List<SortFieldInfo> commonPrefix(List<SortFieldInfo> sorts, List<SortFieldInfo> others)
    {
        int n = 0;
        while (n < sorts.size() && n < others.size() && sorts.get(n).equals(others.get(n)))
        {
            n++;
        }
        return new ArrayList<SortFieldInfo>(sorts.subList(0, n));
    }
}
