package com.dranetor.reports.totaller.totallerinfo;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.torvevia.reports.dpom.processingplan.Sort;
import java.util.ArrayList;
import java.util.List;

/**
 * What a totaller keeps for a group level: the options that group its records, the sorts that
 * order its groups by their summaries and the number of groups that its top N value formula gives.
 */
public class GroupSubtotalInfo
{
    IGroupOptions groupOptions;
    final List<Sort> groupSorts = new ArrayList<Sort>();
    CrystalValue topNValue;

    public List<Sort> getGroupSorts()
    {
        return this.groupSorts;
    }

    /** Null where the level has no top N value formula. */
    public CrystalValue getTopNValue()
    {
        return this.topNValue;
    }

    /**
     * The options of the level's groups; null for the report level.
     */
    public IGroupOptions getGroupOptions()
    {
        return this.groupOptions;
    }
}
