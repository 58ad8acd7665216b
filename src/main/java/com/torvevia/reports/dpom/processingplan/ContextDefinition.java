package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.formulas.FormulaService;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.dpom.collections.DataReceiverFactoryCollection;

import java.util.List;

/**
 * What the data engine processes for one context (the report or a subreport): its groups, its
 * formula, constant and server aggregate fields, its selection formulas, the options of the
 * processing, the receivers that take its data, the database fields of its records, its record
 * and group sorts and its summaries.
 */
public class ContextDefinition
{
    private final int id;
    private final FormulaService formulaService;
    private final ContextProcessingOptions processingOptions;
    private final DataReceiverFactoryCollection dataReceiverFactories;
    private final List<Group> groups;
    private final List<FormulaFieldBase> formulaFields;
    private final List<FormulaFieldBase> formulaBurstingIndexFields;
    private final List<ConstantValueField> constantValueFields;
    private final List<ServerAggregateField> serverAggregateFields;
    private final FormulaFieldBase recordSelection;
    private final FormulaFieldBase savedDataSelection;
    private final FormulaFieldBase viewTimeRecordSelection;
    private final List<Field> databaseFields;
    private final List<Sort> recordSorts;
    private final List<SummaryField> summaryFields;
    private final List<Sort> groupSorts;

    public ContextDefinition(int id, FormulaService formulaService, ContextProcessingOptions processingOptions, DataReceiverFactoryCollection dataReceiverFactories, List<Group> groups, List<FormulaFieldBase> formulaFields, List<FormulaFieldBase> formulaBurstingIndexFields, List<ConstantValueField> constantValueFields, List<ServerAggregateField> serverAggregateFields, FormulaFieldBase recordSelection, FormulaFieldBase savedDataSelection, FormulaFieldBase viewTimeRecordSelection)
    {
        this.id = id;
        this.formulaService = formulaService;
        this.processingOptions = processingOptions;
        this.dataReceiverFactories = dataReceiverFactories;
        this.groups = groups;
        this.formulaFields = formulaFields;
        this.formulaBurstingIndexFields = formulaBurstingIndexFields;
        this.constantValueFields = constantValueFields;
        this.serverAggregateFields = serverAggregateFields;
        this.recordSelection = recordSelection;
        this.savedDataSelection = savedDataSelection;
        this.viewTimeRecordSelection = viewTimeRecordSelection;
        this.databaseFields = java.util.Collections.emptyList();
        this.recordSorts = java.util.Collections.emptyList();
        this.summaryFields = java.util.Collections.emptyList();
        this.groupSorts = java.util.Collections.emptyList();
    }

    /**
     * A context that also reads database and SQL expression fields from each record, sorts its
     * records within their groups, and totals summaries for its groups.
     */
    public ContextDefinition(int id, FormulaService formulaService, ContextProcessingOptions processingOptions, DataReceiverFactoryCollection dataReceiverFactories, List<Group> groups, List<FormulaFieldBase> formulaFields, List<FormulaFieldBase> formulaBurstingIndexFields, List<ConstantValueField> constantValueFields, List<ServerAggregateField> serverAggregateFields, FormulaFieldBase recordSelection, FormulaFieldBase savedDataSelection, FormulaFieldBase viewTimeRecordSelection,
                             List<Field> databaseFields, List<Sort> recordSorts, List<SummaryField> summaryFields)
    {
        this(id, formulaService, processingOptions, dataReceiverFactories, groups, formulaFields, formulaBurstingIndexFields, constantValueFields, serverAggregateFields,
             recordSelection, savedDataSelection, viewTimeRecordSelection, databaseFields, recordSorts, summaryFields, java.util.Collections.<Sort>emptyList());
    }

    /**
     * A context that also orders the groups of a level by their summaries (the group sorts, on
     * the summaries of the level of the groups they order), Top N and Bottom N among them.
     */
    public ContextDefinition(int id, FormulaService formulaService, ContextProcessingOptions processingOptions, DataReceiverFactoryCollection dataReceiverFactories, List<Group> groups, List<FormulaFieldBase> formulaFields, List<FormulaFieldBase> formulaBurstingIndexFields, List<ConstantValueField> constantValueFields, List<ServerAggregateField> serverAggregateFields, FormulaFieldBase recordSelection, FormulaFieldBase savedDataSelection, FormulaFieldBase viewTimeRecordSelection,
                             List<Field> databaseFields, List<Sort> recordSorts, List<SummaryField> summaryFields, List<Sort> groupSorts)
    {
        this.id = id;
        this.formulaService = formulaService;
        this.processingOptions = processingOptions;
        this.dataReceiverFactories = dataReceiverFactories;
        this.groups = groups;
        this.formulaFields = formulaFields;
        this.formulaBurstingIndexFields = formulaBurstingIndexFields;
        this.constantValueFields = constantValueFields;
        this.serverAggregateFields = serverAggregateFields;
        this.recordSelection = recordSelection;
        this.savedDataSelection = savedDataSelection;
        this.viewTimeRecordSelection = viewTimeRecordSelection;
        this.databaseFields = databaseFields;
        this.recordSorts = recordSorts;
        this.summaryFields = summaryFields;
        this.groupSorts = groupSorts;
    }

    /** The database and SQL expression fields that each record of the context holds. */
    public List<Field> getDatabaseFields()
    {
        return databaseFields;
    }

    /** The sorts of the records within their groups, outermost first. */
    public List<Sort> getRecordSorts()
    {
        return recordSorts;
    }

    /** The sorts of the groups on their summaries, outermost level first. */
    public List<Sort> getGroupSorts()
    {
        return groupSorts;
    }

    public List<SummaryField> getSummaryFields()
    {
        return summaryFields;
    }

    public int getID()
    {
        return id;
    }

    public FormulaService getFormulaService()
    {
        return formulaService;
    }

    public ContextProcessingOptions getProcessingOptions()
    {
        return processingOptions;
    }

    public DataReceiverFactoryCollection getDataReceiverFactories()
    {
        return dataReceiverFactories;
    }

    public List<Group> getGroups()
    {
        return groups;
    }

    public List<FormulaFieldBase> getFormulaFields()
    {
        return formulaFields;
    }

    public List<FormulaFieldBase> getFormulaBurstingIndexFields()
    {
        return formulaBurstingIndexFields;
    }

    public List<ConstantValueField> getConstantValueFields()
    {
        return constantValueFields;
    }

    /**
     * The constant field with the key, or null where the context has none.
     */
    public ConstantValueField getConstantValueField(FieldKey key)
    {
        for (ConstantValueField field : constantValueFields)
        {
            if (field.getFieldKey().equals(key))
            {
                return field;
            }
        }
        return null;
    }

    public List<ServerAggregateField> getServerAggregateFields()
    {
        return serverAggregateFields;
    }

    public FormulaFieldBase getRecordSelection()
    {
        return recordSelection;
    }

    public FormulaFieldBase getSavedDataSelection()
    {
        return savedDataSelection;
    }

    public FormulaFieldBase getViewTimeRecordSelection()
    {
        return viewTimeRecordSelection;
    }

    /**
     * The whole data of the context: the group at the root of its groups.
     */
    public Context getContext()
    {
        return new Context(this, GroupPath.ROOT_GROUP_PATH);
    }

    public Context getContext(GroupPath groupPath)
    {
        return new Context(this, groupPath);
    }

    /**
     * The group at the level that holds the print-time record.
     */
    public Context getContext(int groupLevel, int recordNumber, int hierarchyLevel)
    {
        return new Context(this, groupLevel, recordNumber, hierarchyLevel);
    }
}
