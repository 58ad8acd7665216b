/*
 * Ties prompts, keyed by UUID, to parameter field definitions, and keeps the report's parameter
 * group definitions. Group definitions can be looked up by UUID, removed or reordered; removal and
 * reordering return a boolean.
 */
package com.dranetor.reports.reportdefinition;

import java.util.List;
import java.util.UUID;

/**
 * The prompts of a report.
 */
public interface IPromptManager
{
    ParameterFieldDefinition getParameterFieldDefinition(UUID prerequistieUUID);

    List<ParameterGroupDefinition> getParameterGroupDefinitions();

    boolean isChangedParameterGroupDefinitions(boolean flag);

    boolean removeParameterGroupDefinition(ParameterGroupDefinition pgdef);

    boolean setParameterGroupDefinitionOrder(List<UUID> pgroupOrder);

    void addPromptUUID(UUID uUID, ParameterFieldDefinition parameterFieldDefinition);

    ParameterGroupDefinition getParameterGroupDefinition(UUID uUID);

    void removePromptUUID(UUID uUID);
}
