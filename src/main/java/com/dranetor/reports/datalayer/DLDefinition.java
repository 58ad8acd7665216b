/*
 * Describes one data source: the processing plan and data foundation runtime it is defined on,
 * plus the BDP data source, query, required tables, fields, parameters and common sorts that other
 * code derives and stores in the public fields. The definition counts as empty only while both the
 * plan and the runtime are null. Disposing it releases the runtime before dropping the derived BDP
 * source and query.
 */
package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The definition of a data layer data source: its processing plan and data foundation, with the
 * BDP data source, query and sorts built for them. A definition with neither plan nor data
 * foundation is empty.
 */
public class DLDefinition
{
    private IDFRuntime dF;

    private ProcessingPlan plan;

    public boolean isNull()
    {
        return this.plan == null && this.dF == null;
    }

    public void dispose()
    {
        releaseDF();
        // The plan, required tables, fields, parameters, sorts and refresh flags are left as they
        // are; only bdp and query are cleared.
        this.bdp = null;
        this.query = null;
    }

    public IDFRuntime getDF()
    {
        return dF;
    }

    public ProcessingPlan getPlan()
    {
        return plan;
    }

    public void releaseDF()
    {
        // The runtime is released and the field cleared, so a second call, or dispose after
        // releaseDF, does nothing more.
        if (this.dF != null)
        {
            this.dF.release();
            this.dF = null;
        }
    }

    public void setPlan(ProcessingPlan processingPlan)
    {
        this.plan = processingPlan;
    }

    public void setDF(IDFRuntime dFRuntime)
    {
        this.dF = dFRuntime;
    }

    public IBDPDataSource bdp;

    public boolean checkedForRequiresRefresh;

    public boolean requiresRefresh;

    public Collection<IDFTable> requiredTables;

    public List<IField> requiredFields;

    public IDFQuery query;

    public String toDebugString()
    {
        return "plan=" + this.plan + ", df=" + this.dF + ", bdp=" + this.bdp;
    }

    public List<SortFieldInfo> commonSorts;

    public Collection<IDFParameter> requiredParameters;
}
