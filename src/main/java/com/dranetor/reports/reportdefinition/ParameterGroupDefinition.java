package com.dranetor.reports.reportdefinition;

import com.torvevia.prompting.objectmodel.common.IParameterGroupBase.GroupType;
import java.util.List;
import java.util.UUID;
import com.dranetor.sdk.occa.report.data.ParameterGroupData;

public class ParameterGroupDefinition
{
    /**
     * A group of boolean parameters.
     */
    public static class Boolean extends ParameterGroupDefinition
    {
        int groupNumber;

        public int getGroupNumber()
        {
            return this.groupNumber;
        }
    }

    /**
     * A group of cascading parameters.
     */
    public static class Cascading extends ParameterGroupDefinition
    {
    }

    GroupType groupType;
    List<ParameterFieldDefinition> parameters;
    String promptText;
    String title;
    UUID uUID;
    boolean mutuallyExclusive;

    public void add(ParameterFieldDefinition pfd)
    {
        // TODO: behaviour
    }

    public static ParameterGroupDefinition addParameterToNewDefaultParameterGroup(ParameterFieldDefinition parameterFieldDefinition)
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

    public static ParameterGroupDefinition.Cascading makeCascadingParameterGroupDefinition(UUID puuid, String paramGroupName, String paramGroupDesc, ReportDefinition reportDefinition)
    {
        // TODO: behaviour
        return null;
    }

    public static ParameterGroupDefinition makeDefaultParameterGroupDefinition(UUID puuid, String paramGroupName, String paramGroupDesc, ReportDefinition reportDefinition)
    {
        // TODO: behaviour
        return null;
    }

    public static String makeParameterGroupPromptText(ParameterFieldDefinition lastParameter)
    {
        // TODO: behaviour
        return null;
    }

    public static String makeParameterGroupTitle(ParameterFieldDefinition lastParameter)
    {
        // TODO: behaviour
        return null;
    }

    public void remove(ParameterFieldDefinition parameterFieldDefinition)
    {
        // TODO: behaviour
    }

    public void setParameters(List<ParameterFieldDefinition> newParameters)
    {
        this.parameters = newParameters;
    }


    public void setPromptText(String text)
    {
        this.promptText = text;
    }

    public void setTitle(String text)
    {
        this.title = text;
    }

    public static ParameterGroupDefinition makeParameterGroupDefinition(ParameterGroupData current, IReportDefinition reportDefinition)
    {
        // TODO: behaviour
        return null;
    }

    public void setMutuallyExclusive(boolean mutuallyExclusive)
    {
        this.mutuallyExclusive = mutuallyExclusive;
    }
}
