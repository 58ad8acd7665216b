package com.dranetor.reports.reportdefinition;

import java.util.List;
import java.util.UUID;

/**
 * The prompts of a report.
 */
public class PromptManager implements IPromptManager
{
    List<ParameterGroupDefinition> parameterGroupDefinitions;
    List<UUID> parameterGroupDefinitionOrder;

    PromptManager(ReportDefinition reportDefinition)
    {
    }

    public ParameterFieldDefinition getParameterFieldDefinition(UUID prerequistieUUID)
    {
        // TODO: behaviour
        return null;
    }

    public List<ParameterGroupDefinition> getParameterGroupDefinitions()
    {
        return this.parameterGroupDefinitions;
    }

    public boolean isChangedParameterGroupDefinitions(boolean flag)
    {
        // TODO: behaviour
        return false;
    }

    public boolean removeParameterGroupDefinition(ParameterGroupDefinition pgdef)
    {
        // TODO: behaviour
        return false;
    }

    public void setParameterGroupDefinitionOrder(List<UUID> pgroupOrder)
    {
        this.parameterGroupDefinitionOrder = pgroupOrder;
    }

    public void addPromptUUID(UUID uUID, ParameterFieldDefinition parameterFieldDefinition)
    {
        // TODO: behaviour
    }

    public ParameterGroupDefinition getParameterGroupDefinition(String uUID)
    {
        // TODO: behaviour
        return null;
    }

    public void removePromptUUID(UUID uUID)
    {
        // TODO: behaviour
    }
}
