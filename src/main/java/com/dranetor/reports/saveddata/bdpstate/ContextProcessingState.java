package com.dranetor.reports.saveddata.bdpstate;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.saveddata.offsetmanager.ContextFieldOffsetManager;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.RecordAlert;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.saveddata.SavedDataResources;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.IAdvancedSummaryField;
import com.torvevia.reports.dpom.collections.GlobalOrderedFieldValueSet;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.SQLExpressionField;
import com.torvevia.reports.dpom.processingplan.SummaryField;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The state in which the saved-data engine processes one context: its definition, groups,
 * formulas, totaller, field offsets and global formula values.
 * All of it is read from the context's definition in the processing plan: its totaller info
 * groups by the report's options of the plan's groups and totals the plan's summaries.
 */
public class ContextProcessingState
{
    private GlobalFormulaState.Snapshot globalFormulaStateFromExternal;
    private final GlobalFormulaState globalFormulaState = new GlobalFormulaState();
    private final ContextDefinition contextDefinition;
    private final IWorkerProgress workerProgress;
    private final Set<FormulaFieldBase> recurringFormulaFields = new GlobalOrderedFieldValueSet<FormulaFieldBase>();
    private final Set<FormulaFieldBase> constantFormulaFields = new GlobalOrderedFieldValueSet<FormulaFieldBase>();
    private final List<Field> databaseFields = new ArrayList<Field>();
    private final List<Field> sqlExpressionFields = new ArrayList<Field>();
    private final ContextFieldOffsetManager fieldOffsetManager;
    private final Map<Group, NumberValue> topNFormulaValues = new java.util.HashMap<Group, NumberValue>();

    /**
     * The state of the context: its formulas by evaluation time, and the database and SQL
     * expression fields that its records hold and its groups are conditioned on.
     */
    public ContextProcessingState(ContextDefinition contextDefinition, IWorkerProgress workerProgress)
    {
        this.contextDefinition = contextDefinition;
        this.workerProgress = workerProgress;
        for (FormulaFieldBase formula : contextDefinition.getFormulaFields())
        {
            // as DataView.BuildConstantRecord: every formula that does not recur per record
            (formula.isRecurringField() ? this.recurringFormulaFields : this.constantFormulaFields).add(formula);
        }
        List<IField> recordFields = new ArrayList<IField>(contextDefinition.getDatabaseFields());
        for (Group group : contextDefinition.getGroups())
        {
            recordFields.add(group.getGroupOptions().getPrimaryConditionField());
        }
        for (IField field : recordFields)
        {
            List<Field> fields = field instanceof DatabaseField ? this.databaseFields : field instanceof SQLExpressionField ? this.sqlExpressionFields : null;
            if (fields != null && !fields.contains(field))
            {
                fields.add((Field) field);
            }
        }
        this.fieldOffsetManager = new ContextFieldOffsetManager(this.recurringFormulaFields);
    }

    /** The values of the global formula variables while the context is processed. */
    public GlobalFormulaState getGlobalFormulaState()
    {
        return this.globalFormulaState;
    }

    public ContextDefinition getContextDefinition()
    {
        return this.contextDefinition;
    }

    /** The plan's groups have no sort direction, so none of them is in original order. */
    public List<Group> getOriginalOrderGroups()
    {
        return Collections.emptyList();
    }

    public Set<FormulaFieldBase> getRecurringFormulaFields()
    {
        return this.recurringFormulaFields;
    }

    public boolean needSelectDistinctRecordsLocally()
    {
        return false;
    }

    public Set<FormulaFieldBase> getConstantFormulaFields()
    {
        return this.constantFormulaFields;
    }

    /** The context's selection formulas that it has: record, saved data and view time selection. */
    public List getRecordSelectionFormulas()
    {
        List<FormulaFieldBase> formulas = new ArrayList<FormulaFieldBase>();
        for (FormulaFieldBase formula : new FormulaFieldBase[] {this.contextDefinition.getRecordSelection(), this.contextDefinition.getSavedDataSelection(), this.contextDefinition.getViewTimeRecordSelection()})
        {
            if (formula != null)
            {
                formulas.add(formula);
            }
        }
        return formulas;
    }

    /**
     * The totaller info of the context: a level that totals all the records, then a level for
     * each group, outermost first, grouped by the report's options of the group and ordered by the
     * group sorts on its summaries, with the number of groups that its top N value formula gives;
     * each level keeps the context's summaries. A group that was not made from a report's group
     * options cannot be totalled.
     */
    public TotallerInfo getTotallerInfo() throws TotallerException
    {
        List<Group> groups = new ArrayList<Group>(this.contextDefinition.getGroups());
        groups.sort(Comparator.comparingInt(Group::getGroupLevel));
        final List<IGroupOptions> groupOptions = new ArrayList<IGroupOptions>();
        for (Group group : groups)
        {
            if (group.getGroupOptions().getReportGroupOptions() == null)
            {
                throw new TotallerException(null, null, SavedDataResources.getFactory(), "GroupOptionsNotInPlan");
            }
            groupOptions.add(group.getGroupOptions().getReportGroupOptions());
        }
        final List<IAdvancedSummaryField> summaries = new ArrayList<IAdvancedSummaryField>();
        for (SummaryField summary : this.contextDefinition.getSummaryFields())
        {
            if (summary.getSummaryDefinition() != null)
            {
                summaries.add(summary.getSummaryDefinition());
            }
        }
        final List<NumberValue> topNValues = new ArrayList<NumberValue>();
        for (Group group : groups)
        {
            topNValues.add(this.topNFormulaValues.get(group));
        }
        return new TotallerInfo()
        {
            {
                setGroups(groupOptions, summaries);
                setGroupSorts(contextDefinition.getGroupSorts(), topNValues);
            }
        };
    }

    public ContextFieldOffsetManager getFieldOffsetManager()
    {
        return this.fieldOffsetManager;
    }

    public boolean hasOriginalOrderGroups()
    {
        return false;
    }

    /** The groups that leave out the records whose value falls in no specified group. */
    public List<Group> getUnspecifiedValueGroups()
    {
        List<Group> groups = new ArrayList<Group>();
        for (Group group : this.contextDefinition.getGroups())
        {
            if (group.getGroupOptions().canDiscardUnspecifiedValues())
            {
                groups.add(group);
            }
        }
        return groups;
    }

    public IWorkerProgress getWorkerProgress()
    {
        return this.workerProgress;
    }

    public void updateGroupSortDirections(List<SortDirection> list)
    {
    }

    /** The values that the top N value formulas of the context's groups give, group by group. */
    public void updateTopNFormulaValues(List<NumberValue> list)
    {
        for (int i = 0; i < list.size(); i++)
        {
            this.topNFormulaValues.put(this.contextDefinition.getGroups().get(i), list.get(i));
        }
    }

    public void setGlobalFormulaStateFromExternal(GlobalFormulaState.Snapshot snapshot)
    {
        this.globalFormulaStateFromExternal = snapshot;
    }

    /** The plan's context definition holds no record alerts. */
    public List<RecordAlert> getRecordAlerts()
    {
        return Collections.emptyList();
    }

    public List getDatabaseFields()
    {
        return this.databaseFields;
    }

    public List getSQLExpressionFields()
    {
        return this.sqlExpressionFields;
    }

    public Map<FieldKey, FieldOffsetItem> getFieldOffsetMap()
    {
        return this.fieldOffsetManager.getRecurringFormulaOffsetMap();
    }
}
