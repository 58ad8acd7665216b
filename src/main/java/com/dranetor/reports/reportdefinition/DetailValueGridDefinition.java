/*
 * Describes a value grid of the detail kind and the sort fields of its groups. Sort fields are
 * kept two ways: lists indexed by the group's ordinal in the grid, and flat lists that the
 * add…ForPFJ methods fill. The ForPFJ getters route through sortFieldsForPFJ. That method prefers
 * the flat list when it has entries and otherwise falls back to the ordinal-indexed lists. Summary
 * fields go into the inherited summary list, and createSortField asks the field manager for the
 * summary to sort on.
 */
package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.List;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.enums.SortDirection;
import com.torvevia.reports.datainterface.SummaryOperation;

/**
 * A value grid definition that has a row for each record.
 */
public class DetailValueGridDefinition extends StandardValueGridDefinition
{
    boolean calculateValueOnChangeOfRecord;
    boolean adjustForAllRecords;
    FieldDefinition forEachRecordField;
    GridStyle gridStyle = new GridStyle();
    List<Boolean> evaluateOncePerGroupFlags = new ArrayList<Boolean>();
    /**
     * Filled only by addGroupSortFieldForPFJ; while it is empty, the ForPFJ getters read
     * groupSortFields instead.
     */
    private final List<SortField> groupSortFieldForPFJList = new ArrayList<SortField>();
    /**
     * Entry i is the list of sort fields for the group with ordinal i in the grid.
     */
    List<List<SortField>> groupSortFields = new ArrayList<List<SortField>>();
    private final List<SortField> secondGroupSortFieldForPFJList = new ArrayList<SortField>();
    /**
     * Entry i holds the second group's sort fields for ordinal i; while this list is empty, the
     * second group falls back to entry 1 of groupSortFields.
     */
    List<List<SortField>> secondGroupSortFields = new ArrayList<List<SortField>>();

    DetailValueGridDefinition(ReportDefinition reportDefinition)
    {
        this.gridType = ValueGridType.detail;
    }

    public void addGroupSortFieldForPFJ(SortField sortField)
    {
        this.groupSortFieldForPFJList.add(sortField);
    }

    public void addSecondGroupSortFieldForPFJ(SortField sortField)
    {
        this.secondGroupSortFieldForPFJList.add(sortField);
    }

    public void addSummaryField(SummaryFieldDefinition summaryFieldDefinition)
    {
        this.summaryFieldList.add(summaryFieldDefinition);
    }

    public boolean getCalculateValueOnChangeOfRecord()
    {
        return this.calculateValueOnChangeOfRecord;
    }

    public FieldDefinition getForEachRecordField()
    {
        return this.forEachRecordField;
    }

    public GridStyle getGridStyle()
    {
        return this.gridStyle;
    }

    /**
     * Same as getNthGroupSortField; an ordinal or index out of range throws
     * IndexOutOfBoundsException.
     */
    public SortField getGroupSortField(int ordinalInGrid, int index)
    {
        return this.groupSortFields.get(ordinalInGrid).get(index);
    }

    /**
     * Counts the list that sortFieldsForPFJ picks, so the count always matches what
     * getNthGroupSortFieldForPFJ indexes.
     */
    public int getNGroupSortFieldsforPFJ()
    {
        return sortFieldsForPFJ(false).size();
    }

    public int getNSecondGroupSortFieldsForPFJ()
    {
        return sortFieldsForPFJ(true).size();
    }

    /**
     * The sort fields of the first group, or of the second group (the series where the grid has
     * one): those that a chart file gave, else those that the grid's group keeps.
     */
    private List<SortField> sortFieldsForPFJ(boolean second)
    {
        List<SortField> loaded = second ? this.secondGroupSortFieldForPFJList : this.groupSortFieldForPFJList;
        // For the second group, an empty secondGroupSortFields makes it read from groupSortFields.
        List<List<SortField>> kept = second && !this.secondGroupSortFields.isEmpty() ? this.secondGroupSortFields : this.groupSortFields;
        // Within that fallback the second group is entry 1 of groupSortFields; otherwise entry 0
        // is used.
        int index = second && kept == this.groupSortFields ? 1 : 0;
        // Example: second is true, both flat lists are empty, secondGroupSortFields is empty and
        // groupSortFields has two entries, so kept is groupSortFields, index is 1, and entry 1 is
        // returned. With only one entry, size 1 <= 1 and the empty loaded list is returned.
        return !loaded.isEmpty() || kept.size() <= index ? loaded : kept.get(index);
    }

    public boolean getNthEvaluateOncePerGroupFlag(int index)
    {
        // The index must lie within the flag list, or IndexOutOfBoundsException is thrown.
        return this.evaluateOncePerGroupFlags.get(index);
    }

    public SortField getNthGroupSortField(int ordinalInGrid, int index)
    {
        return this.groupSortFields.get(ordinalInGrid).get(index);
    }

    public SortField getNthGroupSortFieldForPFJ(int index)
    {
        return sortFieldsForPFJ(false).get(index);
    }

    public List<SortField> getNthGroupSortFields(int ordinalInGrid)
    {
        return this.groupSortFields.get(ordinalInGrid);
    }

    public SortField getNthSecondGroupSortFieldForPFJ(int index)
    {
        return sortFieldsForPFJ(true).get(index);
    }

    public List<SortField> getNthSecondGroupSortFields(int ordinalInGrid)
    {
        return this.secondGroupSortFields.get(ordinalInGrid);
    }

    public SortField getSecondGroupSortField(int ordinalInGrid, int index)
    {
        return this.secondGroupSortFields.get(ordinalInGrid).get(index);
    }

    public int getSummaryIndex(SummaryFieldDefinition field)
    {
        // Returns -1 when the field is not in the summary list; matching uses equals.
        return this.summaryFieldList.indexOf(field);
    }


    /**
     * A sort on the summary of the field that the arguments describe; the field manager makes the
     * summary where it has none yet.
     */
    public SortField createSortField(IFieldManager fieldManager, FieldDefinition fieldDefinition, SummaryOperation summaryOperation, FieldDefinition secondFieldDefinition, int operationParameter, int secondPercentGroupIndex, boolean percentageSummary, SortDirection sortOrder, SummaryFieldDefinitionBase.SummaryType placeForDeferredSort)
    {
        // The summary is requested with no group or hierarchy arguments and hierarchical type
        // none, so it is looked up or made from the field and operation alone.
        FieldDefinition summary = ((FieldManagerBase) fieldManager).getSummaryField(summaryOperation, percentageSummary, operationParameter, fieldDefinition, secondFieldDefinition, null, null, HierarchicalSummaryType.none, secondPercentGroupIndex);
        return new SortField(summary, sortOrder);
    }

    public void setForEachRecordField(FieldDefinition fieldDefinition)
    {
        this.forEachRecordField = fieldDefinition;
    }

}
