package com.dranetor.reports.reportdefinition;

import com.torvevia.prompting.objectmodel.common.IParameterGroupBase.GroupType;
import java.util.List;
import java.util.UUID;

public class ParameterGroupDefinition
{
    /**
     * A group of boolean parameters.
     */
    public static class Boolean extends ParameterGroupDefinition
    {
    }

    /**
     * A group of cascading parameters.
     */
    public static class Cascading extends ParameterGroupDefinition
    {
    }

    private GroupType groupType;
    private List<ParameterFieldDefinition> parameters;
    private String promptText;
    private String title;
    private UUID uUID;
    private boolean mutuallyExclusive;

    void add(ParameterFieldDefinition pfd)
    {
        // TODO: behaviour
    }

    static ParameterGroupDefinition addParameterToNewDefaultParameterGroup(ParameterFieldDefinition parameterFieldDefinition)
    {
        // TODO: behaviour
        return null;
    }

    public GroupType getGroupType()
    {
        return this.groupType;
    }

    public List<ParameterFieldDefinition> getParameters()
    {
        return this.parameters;
    }

    public String getPromptText()
    {
        return this.promptText;
    }

    public String getTitle()
    {
        return this.title;
    }

    public UUID getUUID()
    {
        return this.uUID;
    }

    public boolean isMutuallyExclusive()
    {
        return this.mutuallyExclusive;
    }

    static ParameterGroupDefinition.Cascading makeCascadingParameterGroupDefinition(UUID puuid, String paramGroupName, String paramGroupDesc, ReportDefinition reportDefinition)
    {
        // TODO: behaviour
        return null;
    }

    static ParameterGroupDefinition makeDefaultParameterGroupDefinition(UUID puuid, String paramGroupName, String paramGroupDesc, ReportDefinition reportDefinition)
    {
        // TODO: behaviour
        return null;
    }

    static String makeParameterGroupPromptText(ParameterFieldDefinition lastParameter)
    {
        // TODO: behaviour
        return null;
    }

    static String makeParameterGroupTitle(ParameterFieldDefinition lastParameter)
    {
        // TODO: behaviour
        return null;
    }

    void remove(ParameterFieldDefinition parameterFieldDefinition)
    {
        // TODO: behaviour
    }

    void setParameters(List<ParameterFieldDefinition> newParameters)
    {
        this.parameters = newParameters;
    }

    private String promptText;
    private String title;

    void setPromptText(String text)
    {
        this.promptText = text;
    }

    void setTitle(String text)
    {
        this.title = text;
    }
}
