package com.torvevia.reports.dpom.processingplan;

import com.torvevia.reports.datamodel.QueryInfoManager;
import java.util.ArrayList;
import java.util.Locale;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * What the data engine does for a report: the contexts (report and subreport data) and grid
 * contexts to fill, the options of the processing, and the queries it runs.
 */
public class ProcessingPlan
{
    private final List<ContextDefinition> contextDefinitions;
    private final List<GridContextDefinition> gridContextDefinitions;
    private final ProcessingOptions processingOptions;
    private final QueryInfoManager queryInfoManager;
    private final Locale locale;

    public ProcessingPlan(ArrayList<ContextDefinition> contextDefinitions, ArrayList<GridContextDefinition> gridContextDefinitions, ProcessingOptions processingOptions, QueryInfoManager queryInfoManager, Locale locale)
    {
        // The plan keeps its own lists: a builder reuses the lists that it is given.
        this.contextDefinitions = new ArrayList<ContextDefinition>(contextDefinitions);
        this.gridContextDefinitions = new ArrayList<GridContextDefinition>(gridContextDefinitions);
        this.processingOptions = processingOptions;
        this.queryInfoManager = queryInfoManager;
        this.locale = locale;
    }

    public List<ContextDefinition> getContextDefinitions()
    {
        return contextDefinitions;
    }

    public ContextDefinition getContextDefinition(int id)
    {
        for (ContextDefinition definition : contextDefinitions)
        {
            if (definition.getID() == id)
            {
                return definition;
            }
        }
        return null;
    }

    public GridContextDefinition getGridContextDefinition(GridContextDefinitionID id)
    {
        for (GridContextDefinition definition : gridContextDefinitions)
        {
            if (definition.getID().equals(id))
            {
                return definition;
            }
        }
        return null;
    }

    public List<GridContextDefinitionID> getGridContextDefinitionIDs()
    {
        List<GridContextDefinitionID> ids = new ArrayList<GridContextDefinitionID>(gridContextDefinitions.size());
        for (GridContextDefinition definition : gridContextDefinitions)
        {
            ids.add(definition.getID());
        }
        return ids;
    }

    public Collection<? extends GridContextDefinition> getGridContextDefinitions()
    {
        return gridContextDefinitions;
    }

    public ProcessingOptions getProcessingOptions()
    {
        return processingOptions;
    }

    public QueryInfoManager getQueryManager()
    {
        return queryInfoManager;
    }

    /**
     * The preferred viewing locale that the plan was built for.
     */
    public Locale getPVL()
    {
        return locale;
    }

    /**
     * The database fields that the saved data keeps a bursting index for; a plan built from
     * context definitions keeps none of its own.
     */
    public List<BurstingIndexField> getDatabaseBurstingIndexFields()
    {
        return Collections.emptyList();
    }

    /**
     * True where the plan runs queries, so that processing it needs a database connection.
     */
    public boolean needsConnection()
    {
        return queryInfoManager != null;
    }

    /**
     * Stand-in: the stored form of a plan is not known here, so store writes nothing and Load
     * gives no plan.
     */
    public static ProcessingPlan Load(RecordReader recordReader)
    {
        return null;
    }

    public void store(ReportArchive reportArchive)
    {
    }
}
