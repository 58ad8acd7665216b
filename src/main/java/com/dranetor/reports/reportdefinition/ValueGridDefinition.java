/*
 * Holds a value grid's groups, series, condition fields and summaries in lists, plus the records
 * that map its dimensions and measures to a chart's feeds. addGroupOptions keeps the condition
 * fields lined up with the groups and then the series. removeField drops a field and the summaries
 * built on it, and checkIfValid tells whether the grid can be calculated. The getN... counts are
 * the lists' sizes. The lookup methods search the dimension map records by feed id, data container
 * or dimension labels, and return null or -1 when nothing matches.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.SortDirection;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Defines the value grid of an analysis object: what it groups by and what it summarizes.
 */
public abstract class ValueGridDefinition
{
    public enum GridDimensionGroupingType
    {
        FOR_ALL_RECORDS,
        FOR_EACH_RECORD,
        ON_CHANGE_OF_CONDITION_FIELD;
    }

    ValueGridDefinition.GridDimensionGroupingType dimensionGroupingType;
    int gridID;
    ValueGridType gridType;
    Locale locale;
    int nConditionFields;
    int nGroupOptions;
    int nSeriesOptions;
    int nSummaryFields;
    /**
     * The lookups cast entries to VisualizationDataMapper.VisualizationMapRecord or
     * VisualizationDimensionMapRecord, so an entry of another type makes them throw
     * ClassCastException.
     */
    List visualizationDimensionMapRecords = new ArrayList();
    List visualizationMeasureMapRecords = new ArrayList();
    boolean forAllRecords;
    boolean forEachRecord;
    /**
     * The condition fields of the groups come first, in group order, followed by those of the
     * series; addGroupOptions relies on this order.
     */
    private final List<FieldDefinition> conditionFieldList = new ArrayList<FieldDefinition>();
    List<IGroupOptions> groupOptionsList = new ArrayList<IGroupOptions>();
    List<IGroupOptions> seriesOptionsList = new ArrayList<IGroupOptions>();
    final List<SummaryFieldDefinition> summaryFieldList = new ArrayList<SummaryFieldDefinition>();

    public ValueGridDefinition.GridDimensionGroupingType getDimensionGroupingType()
    {
        return this.dimensionGroupingType;
    }

    public String getFeedDefID(int index)
    {
        // An index outside the list, or a missing list, gives null instead of throwing.
        if (this.visualizationDimensionMapRecords == null || index < 0 || index >= this.visualizationDimensionMapRecords.size())
        {
            return null;
        }
        return ((VisualizationDataMapper.VisualizationMapRecord) this.visualizationDimensionMapRecords.get(index)).getFeedDefID();
    }

    public int getGridID()
    {
        return this.gridID;
    }

    public ValueGridType getGridType()
    {
        return this.gridType;
    }

    public Locale getLocale()
    {
        return this.locale;
    }

    public int getNConditionFields()
    {
        return this.conditionFieldList.size();
    }

    public int getNGroupOptions()
    {
        return this.groupOptionsList.size();
    }

    public int getNSeriesOptions()
    {
        return this.seriesOptionsList.size();
    }

    public int getNSummaryFields()
    {
        return this.summaryFieldList.size();
    }

    public FieldDefinition getNthConditionField(int position)
    {
        return this.conditionFieldList.get(position);
    }

    public IGroupOptions getNthGroupOptions(int index)
    {
        return this.groupOptionsList.get(index);
    }

    public IGroupOptions getNthSeriesOptions(int i1)
    {
        return this.seriesOptionsList.get(i1);
    }

    public SummaryFieldDefinition getNthSummaryField(int iPlane)
    {
        return this.summaryFieldList.get(iPlane);
    }

    /**
     * The place, among the grid's dimension records, of the one that maps the data container;
     * negative where none does.
     */
    public int getOptionsIndex(DataContainer dc)
    {
        List records = this.visualizationDimensionMapRecords;
        for (int i = 0; records != null && i < records.size(); i++)
        {
            // A null container matches nothing and so gives -1; matching uses the container's
            // equals.
            if (dc != null && dc.equals(((VisualizationDataMapper.VisualizationMapRecord) records.get(i)).getDataContainer()))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * The place, among the grid's dimension records, of the first that feeds the chart feed
     * given; negative where the feed is not in the grid.
     */
    public int getOptionsIndex(String feedDefID)
    {
        // The first match is returned, so a feed mapped by several records gives the index of the
        // earliest one.
        List records = this.visualizationDimensionMapRecords;
        for (int i = 0; records != null && i < records.size(); i++)
        {
            if (feedDefID != null && feedDefID.equals(((VisualizationDataMapper.VisualizationMapRecord) records.get(i)).getFeedDefID()))
            {
                return i;
            }
        }
        return -1;
    }

    public VisualizationDataMapper.VisualizationDimensionMapRecord getVisualizationDimensionMapRecord(DimensionLabels dimension)
    {
        // The record that maps the chart's dimension labels given.
        for (Object record : this.visualizationDimensionMapRecords)
        {
            VisualizationDataMapper.VisualizationDimensionMapRecord dimensionRecord = (VisualizationDataMapper.VisualizationDimensionMapRecord) record;
            // A null labels argument matches no record, and the first matching record is returned.
            if (dimension != null && dimension.equals(dimensionRecord.getDimensionLabels()))
            {
                return dimensionRecord;
            }
        }
        return null;
    }

    /**
     * The index-th record that maps a value grid dimension to the chart feed given.
     */
    public VisualizationDataMapper.VisualizationDimensionMapRecord getVisualizationDimensionMapRecord(String feedDefID, int index)
    {
        int n = 0;
        if (this.visualizationDimensionMapRecords != null)
        {
            for (Object record : this.visualizationDimensionMapRecords)
            {
                VisualizationDataMapper.VisualizationDimensionMapRecord dimensionRecord = (VisualizationDataMapper.VisualizationDimensionMapRecord) record;
                // n counts only records of the given feed, because && stops before n++ on the
                // others: with feeds x, y, x, feed x and index 1 give the third record.
                if (feedDefID != null && feedDefID.equals(dimensionRecord.getFeedDefID()) && n++ == index)
                {
                    return dimensionRecord;
                }
            }
        }
        return null;
    }

    public List getVisualizationDimensionMapRecords()
    {
        return this.visualizationDimensionMapRecords;
    }

    public List getVisualizationMeasureMapRecords()
    {
        return this.visualizationMeasureMapRecords;
    }

    public boolean isChartField(FieldDefinition fieldDef)
    {
        // A field counts when it is grouped on, when it is one of the summaries, or when a summary
        // summarizes it as its first field; second summarized fields are not checked.
        if (this.conditionFieldList.contains(fieldDef))
        {
            return true;
        }
        for (SummaryFieldDefinition summary : this.summaryFieldList)
        {
            if (summary == fieldDef || summary.getSummarizedField() == fieldDef)
            {
                return true;
            }
        }
        return false;
    }

    public boolean isForAllRecords()
    {
        return this.forAllRecords;
    }

    public boolean isForEachRecord()
    {
        return this.forEachRecord;
    }

    VisualizationDataMapper visualizationDataMapper;

    /**
     * Stops grouping on the field, and drops the summaries of it.
     */
    void removeField(FieldDefinition field)
    {
        // List.remove drops only the first occurrence, and the group and series options that used
        // the field stay in place.
        this.conditionFieldList.remove(field);
        // The iterator's remove keeps the loop valid while summaries are dropped. A summary goes
        // when either its first or its second summarized field is the given field.
        for (java.util.Iterator<SummaryFieldDefinition> i = this.summaryFieldList.iterator(); i.hasNext(); )
        {
            SummaryFieldDefinition summary = i.next();
            if (summary.getSummarizedField() == field || summary.getSecondSummarizedField() == field)
            {
                i.remove();
            }
        }
    }

    /**
     * Groups the grid on the field in the direction, after the groups (or series) that it has.
     */
    GroupOptions addGroupOptions(FieldDefinition field, SortDirection direction, boolean series, ReportDefinition reportDefinition)
    {
        GroupOptions groupOptions = new GroupOptions(reportDefinition);
        groupOptions.setConditionField(field);
        // Both the default and the current direction start as the one given.
        groupOptions.defaultDirection = direction;
        groupOptions.setDirection(direction);
        // The condition fields are those of the groups, then those of the series.
        if (series)
        {
            this.seriesOptionsList.add(groupOptions);
            this.conditionFieldList.add(field);
        }
        else
        {
            this.groupOptionsList.add(groupOptions);
            // Inserting at the new group's position keeps group fields ahead of series fields:
            // groups [A] and series [S] with B added give condition fields [A, B, S].
            this.conditionFieldList.add(this.groupOptionsList.size() - 1, field);
        }
        // A detail grid keeps the sort fields of each group and series, none yet.
        if (this instanceof DetailValueGridDefinition)
        {
            // One empty sort field list is added for each group or series, in the same order as
            // their options lists.
            DetailValueGridDefinition detail = (DetailValueGridDefinition) this;
            (series ? detail.secondGroupSortFields : detail.groupSortFields).add(new ArrayList<SortField>());
        }
        return groupOptions;
    }

    public boolean checkIfValid()
    {
        // A grid can be calculated when it summarizes something and every field that it groups on and
        // every summary that it shows is there.
        if (this.summaryFieldList.isEmpty())
        {
            return false;
        }
        for (FieldDefinition field : this.conditionFieldList)
        {
            if (field == null)
            {
                return false;
            }
        }
        // Only the summarized field is required; a summary's second summarized field may be null.
        for (SummaryFieldDefinition summary : this.summaryFieldList)
        {
            if (summary == null || summary.getSummarizedField() == null)
            {
                return false;
            }
        }
        return true;
    }

    public VisualizationDataMapper getVisualizationDataMapper()
    {
        return this.visualizationDataMapper;
    }
}
