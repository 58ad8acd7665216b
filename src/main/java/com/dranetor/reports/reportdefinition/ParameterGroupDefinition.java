/*
 * Describes a group of report parameters: its group type, UUID, title, prompt text, a
 * mutually-exclusive flag and the ordered list of member ParameterFieldDefinitions. The static
 * factories build the plain class or its Cascading or Boolean subclass and fill the identity
 * fields through init. When the given report has a prompt manager, keepIn registers the new group
 * there. makeParameterGroupDefinition rebuilds a group from ParameterGroupData and resolves the
 * listed parameter names against the report. addParameterToNewDefaultParameterGroup builds an
 * unregistered one-member default group named after its parameter.
 */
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
        /**
         * Package-private and without a setter, so it stays 0 unless code in this package sets it;
         * no factory here sets it.
         */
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
    /**
     * Members keep insertion order. setParameters replaces the list with the caller's own list, so
     * the group then shares that list.
     */
    List<ParameterFieldDefinition> parameters = new java.util.ArrayList<ParameterFieldDefinition>();
    String promptText;
    String title;
    UUID uUID;
    boolean mutuallyExclusive;

    /**
     * Sets only the four identity fields; mutuallyExclusive and the member list keep whatever
     * values they had.
     */
    void init(GroupType groupType, UUID uUID, String title, String promptText)
    {
        this.groupType = groupType;
        this.uUID = uUID;
        this.title = title;
        this.promptText = promptText;
    }

    public void add(ParameterFieldDefinition pfd)
    {
        this.parameters.add(pfd);
    }

    public static ParameterGroupDefinition addParameterToNewDefaultParameterGroup(ParameterFieldDefinition parameterFieldDefinition)
    {
        // Passes null as the report, so keepIn skips registration. The group gets a random UUID
        // and takes the parameter's name and prompt text.
        ParameterGroupDefinition group = makeDefaultParameterGroupDefinition(UUID.randomUUID(), makeParameterGroupTitle(parameterFieldDefinition), makeParameterGroupPromptText(parameterFieldDefinition), null);
        group.add(parameterFieldDefinition);
        return group;
    }

    public GroupType getGroupType()
    {
        return this.groupType;
    }

    public List<ParameterFieldDefinition> getParameters()
    {
        // Returns the live list, not a copy, so changes made through it change the group.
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
        Cascading group = new Cascading();
        // init stamps GroupType.Cascading, so the subclass and the stored type agree.
        group.init(GroupType.Cascading, puuid, paramGroupName, paramGroupDesc);
        keepIn(reportDefinition, group);
        return group;
    }

    public static ParameterGroupDefinition makeDefaultParameterGroupDefinition(UUID puuid, String paramGroupName, String paramGroupDesc, ReportDefinition reportDefinition)
    {
        ParameterGroupDefinition group = new ParameterGroupDefinition();
        group.init(GroupType.Default, puuid, paramGroupName, paramGroupDesc);
        keepIn(reportDefinition, group);
        return group;
    }

    /**
     * A group made for a report is kept by the report's prompt manager, which finds, orders and
     * removes its groups.
     */
    private static void keepIn(IReportDefinition reportDefinition, ParameterGroupDefinition group)
    {
        // A null report, or a report without a prompt manager, leaves the group unregistered
        // without any error.
        if (reportDefinition != null && reportDefinition.getPromptManager() != null)
        {
            reportDefinition.getPromptManager().getParameterGroupDefinitions().add(group);
        }
    }

    public static String makeParameterGroupPromptText(ParameterFieldDefinition lastParameter)
    {
        // A null parameter throws NullPointerException here and in makeParameterGroupTitle.
        return lastParameter.getPromptText();
    }

    public static String makeParameterGroupTitle(ParameterFieldDefinition lastParameter)
    {
        return lastParameter.getName();
    }

    public void remove(ParameterFieldDefinition parameterFieldDefinition)
    {
        // Uses List.remove(Object), which drops the first equal entry; a parameter not in the
        // group leaves the list unchanged.
        this.parameters.remove(parameterFieldDefinition);
    }

    public void setParameters(List<ParameterFieldDefinition> newParameters)
    {
        this.parameters = newParameters;
    }


    public void setPromptText(String promptText)
    {
        this.promptText = promptText;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * A group definition as the group data describe it, of their group type, holding the
     * parameters that they name; the report's prompt manager keeps it.
     */
    public static ParameterGroupDefinition makeParameterGroupDefinition(ParameterGroupData current, IReportDefinition reportDefinition)
    {
        // The class follows the data's type: Cascading and Boolean get their subclasses, and any
        // other type gets the plain class. A Boolean group's groupNumber is left at 0.
        ParameterGroupDefinition group = current.getGroupType() == GroupType.Cascading ? new Cascading()
                                         : current.getGroupType() == GroupType.Boolean ? new Boolean()
                                         : new ParameterGroupDefinition();
        group.init(current.getGroupType(), current.getUUID(), current.getTitle(), current.getPromptText());
        group.mutuallyExclusive = current.isMutuallyExclusive();
        if (current.getParameterStrings() != null)
        {
            for (String parameterName : current.getParameterStrings())
            {
                // Names are looked up one by one and unmatched names are skipped, so the group may
                // hold fewer members than the data lists, kept in the data's order. The report
                // must not be null whenever names are present.
                ParameterFieldDefinition parameter = reportDefinition.findParameterFieldDefinitionByName(parameterName);
                if (parameter != null)
                {
                    group.add(parameter);
                }
            }
        }
        keepIn(reportDefinition, group);
        return group;
    }

    public void setMutuallyExclusive(boolean mutuallyExclusive)
    {
        this.mutuallyExclusive = mutuallyExclusive;
    }
}
