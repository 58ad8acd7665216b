package com.dranetor.reports.valuegrid;

import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.dranetor.reports.dataengine.IDataProcessor;
import com.dranetor.reports.reportdefinition.AnalysisObject;
import com.dranetor.reports.reportdefinition.ChartHighlightingItem;
import com.dranetor.reports.reportdefinition.DetailValueGridDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.ValueGridDefinition;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import java.util.ArrayList;
import java.util.List;

/**
 * The totaller info of an analysis object. Beside its levels and summaries it names the fields
 * whose values the totaller keeps for each detail record: the summarized fields, the field that
 * labels each record, and the fields that the highlights of a chart read.
 */
public class AnalysisObjectTotallerInfo extends TotallerInfo
{
    private final List<FieldDefinition> detailRecordFields = new ArrayList<FieldDefinition>();

    /**
     * The totaller info of the columns of a chart: a level for each of its series below the
     * total.
     */
    public static AnalysisObjectTotallerInfo NewAnalysisObjectColTotallerInfo(AnalysisObject anaObj, IDataProcessor dataProcessor)
    {
        ValueGridDefinition grid = anaObj.getGridDefinition();
        List<IGroupOptions> groups = new ArrayList<IGroupOptions>();
        for (int i = 0; i < grid.getNSeriesOptions(); i++)
        {
            groups.add(grid.getNthSeriesOptions(i));
        }
        return NewAnalysisObjectTotallerInfo(anaObj, groups);
    }

    /**
     * The totaller info of the rows of a chart: a level for each of its groups below the total,
     * then its series nested under the innermost group, which give the cells of each row (the
     * grid builder takes the column levels off the row totaller's).
     */
    public static AnalysisObjectTotallerInfo NewAnalysisObjectRowTotallerInfo(AnalysisObject anaObj, IDataProcessor dataProcessor)
    {
        return NewAnalysisObjectTotallerInfo(anaObj, dataProcessor);
    }

    /**
     * The totaller info of an analysis object with one totaller: its groups, then its series.
     */
    public static AnalysisObjectTotallerInfo NewAnalysisObjectTotallerInfo(AnalysisObject anaObj, IDataProcessor dataProcessor)
    {
        ValueGridDefinition grid = anaObj.getGridDefinition();
        List<IGroupOptions> groups = new ArrayList<IGroupOptions>();
        for (int i = 0; i < grid.getNGroupOptions(); i++)
        {
            groups.add(grid.getNthGroupOptions(i));
        }
        for (int i = 0; i < grid.getNSeriesOptions(); i++)
        {
            groups.add(grid.getNthSeriesOptions(i));
        }
        return NewAnalysisObjectTotallerInfo(anaObj, groups);
    }

    private static AnalysisObjectTotallerInfo NewAnalysisObjectTotallerInfo(AnalysisObject anaObj, List<IGroupOptions> groups)
    {
        ValueGridDefinition grid = anaObj.getGridDefinition();
        AnalysisObjectTotallerInfo info = new AnalysisObjectTotallerInfo();
        List<SummaryFieldDefinition> summaries = new ArrayList<SummaryFieldDefinition>();
        for (int i = 0; i < grid.getNSummaryFields(); i++)
        {
            SummaryFieldDefinition summary = grid.getNthSummaryField(i);
            summaries.add(summary);
            info.addDetailRecordField(summary.getSummarizedField());
        }
        if (grid instanceof DetailValueGridDefinition)
        {
            info.addDetailRecordField(((DetailValueGridDefinition) grid).getForEachRecordField());
        }
        if (anaObj instanceof VisualizationObject && ((VisualizationObject) anaObj).getVisualizationDefinition() != null
            && ((VisualizationObject) anaObj).getVisualizationDefinition().getHighlights() != null)
        {
            for (ChartHighlightingItem highlight : ((VisualizationObject) anaObj).getVisualizationDefinition().getHighlights())
            {
                info.addDetailRecordField(highlight.getFieldSupplyingValueDefinition());
            }
        }
        info.setGroups(groups, summaries);
        return info;
    }

    private void addDetailRecordField(FieldDefinition field)
    {
        if (field != null && !this.detailRecordFields.contains(field))
        {
            this.detailRecordFields.add(field);
        }
    }

    /**
     * The fields whose values are kept for each detail record.
     */
    public List<FieldDefinition> getDetailRecordFields()
    {
        return this.detailRecordFields;
    }
}
