/*
 * Collects the objects of a data processing plan in separate lists: fields split by kind, groups,
 * record and group sorts, bursting index fields and record alerts, plus three selection formulas
 * held singly. addField routes each field to the list of its kind and drops duplicates. fillDPOM
 * copies an existing ContextDefinition through addField. removeField, removeGroups,
 * removeFormulaFields, removeRecordAlerts and reset clear parts or all of it. Every getter returns
 * the live list, so a caller's changes to it change this collection.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.processingplan.BurstingIndexField;
import com.torvevia.reports.dpom.processingplan.ConstantValueField;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.FormulaField;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.SQLExpressionField;
import com.torvevia.reports.dpom.processingplan.Sort;
import java.util.ArrayList;
import java.util.List;
import com.torvevia.reports.dpom.processingplan.RecordAlert;

/**
 * The objects of a data processing plan that a report definition is turned into: its fields by
 * kind, its groups and sorts, its bursting index fields, record alerts and selection formulas.
 */
public class DPOMCollection
{
    /**
     * Raw lists, so addField can put any Field in them; each holds only its own kind as long as it
     * is filled through addField.
     */
    List databaseFields = new ArrayList();
    List sQLExpressionFields = new ArrayList();
    final List<FormulaFieldBase> formulaFields = new ArrayList<FormulaFieldBase>();
    final List<Field> otherFields = new ArrayList<Field>();
    final List<Group> groups = new ArrayList<Group>();
    final List<Sort> groupSorts = new ArrayList<Sort>();
    final List<Sort> recordSorts = new ArrayList<Sort>();
    final List<BurstingIndexField> burstingIndexFields = new ArrayList<BurstingIndexField>();
    final List<RecordAlert> recordAlerts = new ArrayList<RecordAlert>();
    FormulaFieldBase savedDataSelectionFormula;
    FormulaField recordSelectionFormula;
    FormulaField viewTimeSelectionFormula;

    public void addBurstingIndexField(BurstingIndexField dpomBurstingField)
    {
        this.burstingIndexFields.add(dpomBurstingField);
    }

    /**
     * Adds a field to the list of its kind; a field that is there already is not added again.
     */
    @SuppressWarnings("unchecked")
    public void addField(Field shareField)
    {
        // The tests run in order and the first match picks the list, so an object that is of more
        // than one kind goes to the earliest. A field of none of the three kinds ends in
        // otherFields.
        List list = shareField instanceof DatabaseField ? this.databaseFields
                    : shareField instanceof SQLExpressionField ? this.sQLExpressionFields
                    : shareField instanceof FormulaFieldBase ? this.formulaFields
                    : this.otherFields;
        // contains compares with equals, so a distinct object equal to a stored one is dropped.
        // Each check is a linear scan, so adding n fields costs on the order of n² comparisons.
        if (!list.contains(shareField))
        {
            list.add(shareField);
        }
    }

    public void addGroup(Group group)
    {
        this.groups.add(group);
    }

    public void addGroupSort(Sort groupSort)
    {
        this.groupSorts.add(groupSort);
    }

    public void addRecordSort(Sort recordSort)
    {
        this.recordSorts.add(recordSort);
    }

    public void addRecordAlert(RecordAlert recordAlert)
    {
        this.recordAlerts.add(recordAlert);
    }

    /**
     * Takes the fields, groups, record and group sorts and selection formulas of an existing plan.
     */
    public void fillDPOM(ContextDefinition srcDef)
    {
        // Groups may be null in the source and are then skipped. The field lists and sorts below
        // are read without a null check, so the source must supply non-null lists for them.
        if (srcDef.getGroups() != null)
        {
            this.groups.addAll(srcDef.getGroups());
        }
        // All five source field lists are merged and sent through addField, so each field lands in
        // the list of its kind and repeats are dropped. Groups and sorts, by contrast, are
        // appended with no duplicate check.
        List<Field> fields = new ArrayList<Field>(srcDef.getDatabaseFields());
        fields.addAll(srcDef.getFormulaFields());
        fields.addAll(srcDef.getConstantValueFields());
        fields.addAll(srcDef.getServerAggregateFields());
        fields.addAll(srcDef.getSummaryFields());
        for (Field field : fields)
        {
            this.addField(field);
        }
        this.recordSorts.addAll(srcDef.getRecordSorts());
        this.groupSorts.addAll(srcDef.getGroupSorts());
        // These casts throw ClassCastException if the source holds a selection that is not a
        // FormulaField. A null passes the cast and clears the current formula.
        this.recordSelectionFormula = (FormulaField) srcDef.getRecordSelection();
        this.viewTimeSelectionFormula = (FormulaField) srcDef.getViewTimeRecordSelection();
        // Unlike the two formulas above, a missing saved-data selection leaves the current one in
        // place.
        if (srcDef.getSavedDataSelection() != null)
        {
            this.savedDataSelectionFormula = srcDef.getSavedDataSelection();
        }
    }

    public List getDatabaseFields()
    {
        return this.databaseFields;
    }

    public List getSQLExpressionFields()
    {
        return this.sQLExpressionFields;
    }

    public FormulaFieldBase getSavedDataSelectionFormula()
    {
        return this.savedDataSelectionFormula;
    }

    /** Removes the field; a constant goes by its key, as a plan holds one value for each. */
    public void removeField(Field field)
    {
        // The field is removed from every list, so the caller need not know which one it went
        // into. List.remove drops only the first equal element.
        this.databaseFields.remove(field);
        this.sQLExpressionFields.remove(field);
        this.formulaFields.remove(field);
        this.otherFields.remove(field);
        // Constants are also matched by field key, so every other constant with an equal key is
        // removed too, even a different object.
        if (field instanceof ConstantValueField)
        {
            this.otherFields.removeIf(other -> other instanceof ConstantValueField && other.getFieldKey().equals(field.getFieldKey()));
        }
    }

    public void removeFormulaFields()
    {
        this.formulaFields.clear();
    }

    public void removeGroups()
    {
        // Group sorts are cleared along with the groups; record sorts are kept.
        this.groups.clear();
        this.groupSorts.clear();
    }

    public void removeRecordAlerts()
    {
        this.recordAlerts.clear();
    }

    public void reset()
    {
        // Returns the collection to the state of a new one: every list empty and all three
        // selection formulas null.
        this.databaseFields.clear();
        this.sQLExpressionFields.clear();
        this.formulaFields.clear();
        this.otherFields.clear();
        this.removeGroups();
        this.recordSorts.clear();
        this.burstingIndexFields.clear();
        this.recordAlerts.clear();
        this.savedDataSelectionFormula = null;
        this.recordSelectionFormula = null;
        this.viewTimeSelectionFormula = null;
    }

    public void setRecordSelectionFormula(FormulaField formula)
    {
        this.recordSelectionFormula = formula;
    }

    /**
     * The field is typed FormulaFieldBase, so fillDPOM can store a saved-data selection that is
     * not a FormulaField, while this setter accepts only FormulaField.
     */
    public void setSavedDataSelectionFormula(FormulaField formula)
    {
        this.savedDataSelectionFormula = formula;
    }

    public void setViewTimeSelectionFormula(FormulaField formula)
    {
        this.viewTimeSelectionFormula = formula;
    }

    public List<FormulaFieldBase> getFormulaFields()
    {
        return this.formulaFields;
    }

    /** The fields that are neither database, SQL expression nor formula fields: summaries, parameters, constants. */
    public List<Field> getOtherFields()
    {
        return this.otherFields;
    }

    public List<Group> getGroups()
    {
        return this.groups;
    }

    public List<Sort> getRecordSorts()
    {
        return this.recordSorts;
    }

    public List<Sort> getGroupSorts()
    {
        return this.groupSorts;
    }

    public List<BurstingIndexField> getBurstingIndexFields()
    {
        return this.burstingIndexFields;
    }

    public FormulaField getRecordSelectionFormula()
    {
        return this.recordSelectionFormula;
    }

    public FormulaField getViewTimeSelectionFormula()
    {
        return this.viewTimeSelectionFormula;
    }
}
