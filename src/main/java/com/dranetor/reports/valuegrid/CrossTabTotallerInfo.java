package com.dranetor.reports.valuegrid;

import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.ArrayList;
import java.util.List;

/**
 * The totaller info of a cross-tab.
 */
public class CrossTabTotallerInfo extends TotallerInfo
{
    /**
     * The totaller info of the columns of a cross-tab: a level for each column group below the
     * grand total, each keeping the cross-tab's summaries.
     */
    public static TotallerInfo NewCrossTabColumnTotallerInfo(CrossTabObject crossTabObj, IReportDefinition reportDefinition, IRow constantRecord)
    {
        List<IGroupOptions> groups = new ArrayList<IGroupOptions>();
        for (int i = 0; i < crossTabObj.getNColumnGroups(); i++)
        {
            groups.add(crossTabObj.getNthColumnGroupOptions(i));
        }
        return NewCrossTabTotallerInfo(crossTabObj, groups);
    }

    /**
     * The totaller info of the rows of a cross-tab: a level for each row group, then the column
     * groups nested under the innermost row group, which give the cells of each row.
     */
    public static TotallerInfo NewCrossTabRowTotallerInfo(CrossTabObject crossTabObj, IReportDefinition reportDefinition, IRow constantRecord)
    {
        List<IGroupOptions> groups = new ArrayList<IGroupOptions>();
        for (int i = 0; i < crossTabObj.getNRowGroups(); i++)
        {
            groups.add(crossTabObj.getNthRowGroupOptions(i));
        }
        for (int i = 0; i < crossTabObj.getNColumnGroups(); i++)
        {
            groups.add(crossTabObj.getNthColumnGroupOptions(i));
        }
        return NewCrossTabTotallerInfo(crossTabObj, groups);
    }

    private static TotallerInfo NewCrossTabTotallerInfo(CrossTabObject crossTabObj, List<IGroupOptions> groups)
    {
        List<SummaryFieldDefinition> summaries = new ArrayList<SummaryFieldDefinition>();
        for (int i = 0; i < crossTabObj.getNSummaries(); i++)
        {
            summaries.add(crossTabObj.getNthSummaryField(i));
        }
        CrossTabTotallerInfo info = new CrossTabTotallerInfo();
        info.setGroups(groups, summaries);
        return info;
    }
}
