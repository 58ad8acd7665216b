package com.dranetor.reports.datalayer;

import com.dranetor.reports.dsl.DSLQueryBase;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import java.util.List;

/**
 * The detail query builder of the data layer.
 * A plain stand-in for this part of the data layer, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DetailQueryBuilder
{
    public DetailQueryBuilder()
    {
    }

    public DSLQueryBase getQuery()
    {
        return null;
    }

    public List<SortFieldInfo> getCommonSorts()
    {
        return null;
    }

    public DetailQueryBuilder(ProcessingPlan processingPlan, IDFRuntime dFRuntime)
    {
    }
}
