package com.dranetor.reports.datalayer;

import com.dranetor.reports.queryengine.IDatabaseField;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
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
 * field on, stay out of the query.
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
            this.query = new DetailQuery(planFields, dfFields, this.commonSorts, dFRuntime.getTableJoins());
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
