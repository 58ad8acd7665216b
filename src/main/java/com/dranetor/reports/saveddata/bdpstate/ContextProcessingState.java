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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The state in which the saved-data engine processes one context: its definition, groups,
 * formulas, totaller, field offsets and global formula values.
 * All of it is read from the context's definition in the processing plan. Its totaller info
 * totals all the records; the plan's groups carry no report group options (IGroupOptions) for
 * the totaller to group by, so a context with groups stays a stand-in there (see getTotallerInfo).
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

    /**
     * The state of the context: its formulas by evaluation time, and the database and SQL
     * expression fields that its groups are conditioned on.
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
        for (Group group : contextDefinition.getGroups())
        {
            IField field = group.getGroupOptions().getPrimaryConditionField();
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
     * The totaller info of a context without groups: one level that totals all the records.
     * Stand-in for a context with groups: its plan groups carry no report group options
     * (IGroupOptions) to group by, so no totaller info is made for it.
     */
    public TotallerInfo getTotallerInfo() throws TotallerException
    {
        if (!this.contextDefinition.getGroups().isEmpty())
        {
            throw new TotallerException(null, null, SavedDataResources.getFactory(), "GroupOptionsNotInPlan");
        }
        return new TotallerInfo()
        {
            {
                setGroups(Collections.<IGroupOptions>emptyList(), Collections.<IAdvancedSummaryField>emptyList());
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

    public void updateTopNFormulaValues(List<NumberValue> list)
    {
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
