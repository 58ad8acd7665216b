package com.dranetor.reports.datalayer;

import com.dranetor.reports.basicdataengine.IBDPDataSource;
import com.dranetor.reports.dsl.DSLQueryBase;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.changes.SortFieldInfo;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The dldefinition of the data layer.
 * A plain stand-in for this part of the data layer, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DLDefinition
{
    private IDFRuntime dF;

    private ProcessingPlan plan;

    public boolean isNull()
    {
        return false;
    }

    public void dispose()
    {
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

    public DSLQueryBase query;

    public String toDebugString()
    {
        return null;
    }

    public List<SortFieldInfo> commonSorts;

    public Collection<IDFParameter> requiredParameters;
}
