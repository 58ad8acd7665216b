package com.dranetor.reports.dataengine;

import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.datalayer.DataLayerException;
import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.QueryInfoManager;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.GridContextDefinition;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import java.util.ArrayList;
import java.util.List;

/**
 * The query of a report document: the processing plans that its report builders publish, each
 * holding the context definitions of the document's data sources, over the data foundation of
 * the document's data source manager.
 * A plan is valid until the plans change; it is then a previous plan, which the data source of
 * its contexts is found under until it moves to the plan built in its place.
 */
public class RDPQuery
{
    private final DataSourceManager dataSourceManager;

    private final List<ProcessingPlan> processingPlans = new ArrayList<ProcessingPlan>();

    private final List<ProcessingPlan> previousProcessingPlans = new ArrayList<ProcessingPlan>();

    private Object printDateTime;

    RDPQuery(DataSourceManager dataSourceManager)
    {
        this.dataSourceManager = dataSourceManager;
    }

    /** The context definition of the ID in a valid plan; null when none holds it. */
    public ContextDefinition getContextDefinition(int value)
    {
        ProcessingPlan plan = getProcessingPlan(value);
        return plan == null ? null : plan.getContextDefinition(value);
    }

    public GridContextDefinition getGridContextDefinition(GridContextDefinitionID gridContextDefinitionID)
    {
        for (ProcessingPlan plan : this.processingPlans)
        {
            GridContextDefinition definition = plan.getGridContextDefinition(gridContextDefinitionID);
            if (definition != null)
            {
                return definition;
            }
        }
        return null;
    }

    /** The valid plan that holds the context definition of the ID. */
    public ProcessingPlan getProcessingPlan(int value)
    {
        return find(this.processingPlans, value);
    }

    /** The previous plan that held the context definition of the ID. */
    public ProcessingPlan getPreviousProcessingPlan(int value)
    {
        return find(this.previousProcessingPlans, value);
    }

    private static ProcessingPlan find(List<ProcessingPlan> plans, int contextDefinitionID)
    {
        for (ProcessingPlan plan : plans)
        {
            if (plan.getContextDefinition(contextDefinitionID) != null)
            {
                return plan;
            }
        }
        return null;
    }

    /** A new runtime of the data foundation for the queries given. */
    public IDFRuntime getDFRuntime(Object objectValue)
    {
        return ((DataFoundation) getDataFoundation()).buildRuntime((QueryInfoManager) objectValue);
    }

    /** The previous plan is done with once its data source has moved to the new one. */
    public void updateOldProcessingPlanList(ProcessingPlan processingPlan, ProcessingPlan processingPlan2) throws DataLayerException
    {
        if (processingPlan != null && processingPlan != processingPlan2)
        {
            this.previousProcessingPlans.remove(processingPlan);
        }
    }

    /** The data foundation of the document's data source manager. */
    public IDFDesign getDataFoundation()
    {
        return this.dataSourceManager.getReportDataFoundation().getDFDesign();
    }

    /**
     * Takes the context definition of the ID out of its plan: the plan with the other contexts
     * takes its place, or none when it held no other.
     */
    public ProcessingPlan removeContextDefinition(int value) throws DataProcessingException
    {
        ProcessingPlan plan = getProcessingPlan(value);
        if (plan == null)
        {
            return null;
        }
        ArrayList<ContextDefinition> others = new ArrayList<ContextDefinition>(plan.getContextDefinitions());
        others.remove(plan.getContextDefinition(value));
        ProcessingPlan newPlan = others.isEmpty() ? null : new ProcessingPlan(others, new ArrayList<GridContextDefinition>(plan.getGridContextDefinitions()),
                                                                               plan.getProcessingOptions(), plan.getQueryManager(), plan.getPVL());
        updateProcessingPlan(plan, newPlan);
        return newPlan;
    }

    /** The report changed: each valid plan becomes a previous plan. */
    public void plansChanged()
    {
        this.previousProcessingPlans.addAll(this.processingPlans);
        this.processingPlans.clear();
    }

    public boolean arePlansValid()
    {
        return !this.processingPlans.isEmpty();
    }

    public List<ProcessingPlan> getProcessingPlans()
    {
        return new ArrayList<ProcessingPlan>(this.processingPlans);
    }

    public Object getPrintDateTime()
    {
        return printDateTime;
    }

    /**
     * The new plan is valid in place of the source plan, which stays a previous plan until its
     * data source moved; a null new plan only drops the source.
     */
    public void updateProcessingPlan(ProcessingPlan processingPlan, ProcessingPlan processingPlan2)
    {
        if (processingPlan != null && this.processingPlans.remove(processingPlan) && processingPlan != processingPlan2)
        {
            this.previousProcessingPlans.add(processingPlan);
        }
        if (processingPlan2 != null && !this.processingPlans.contains(processingPlan2))
        {
            this.processingPlans.add(processingPlan2);
        }
    }

    public void setPrintDateTime(Object printDateTime)
    {
        this.printDateTime = printDateTime;
    }
}
