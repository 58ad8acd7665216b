package com.dranetor.reports.dataengine;

import com.dranetor.reports.datalayer.DataLayerException;
import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.GridContextDefinition;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import java.util.List;

/**
 * The rdpquery of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class RDPQuery
{
    private Object printDateTime;

    public ContextDefinition getContextDefinition(int value)
    {
        return null;
    }

    public GridContextDefinition getGridContextDefinition(GridContextDefinitionID gridContextDefinitionID)
    {
        return null;
    }

    public ProcessingPlan getProcessingPlan(int value)
    {
        return null;
    }

    public ProcessingPlan getPreviousProcessingPlan(int value)
    {
        return null;
    }

    public IDFRuntime getDFRuntime(Object objectValue)
    {
        return null;
    }

    public void updateOldProcessingPlanList(ProcessingPlan processingPlan, ProcessingPlan processingPlan2) throws DataLayerException
    {
    }

    public IDFDesign getDataFoundation()
    {
        return null;
    }

    public ProcessingPlan removeContextDefinition(int value) throws DataProcessingException
    {
        return null;
    }

    public void plansChanged()
    {
    }

    public boolean arePlansValid()
    {
        return false;
    }

    public List<ProcessingPlan> getProcessingPlans()
    {
        return null;
    }

    public Object getPrintDateTime()
    {
        return printDateTime;
    }

    public void updateProcessingPlan(ProcessingPlan processingPlan, ProcessingPlan processingPlan2)
    {
    }

    public void setPrintDateTime(Object objectValue)
    {
        this.printDateTime = objectValue;
    }
}
