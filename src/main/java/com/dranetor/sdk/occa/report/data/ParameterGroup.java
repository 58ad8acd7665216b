package com.dranetor.sdk.occa.report.data;

import com.torvevia.prompting.objectmodel.common.IParameterGroupBase.GroupType;

import java.util.List;
import java.util.UUID;

/**
 * A parameter group as a client's request names it: the group data of the group to add, change
 * or remove.
 */
public class ParameterGroup extends ParameterGroupData
{

    public ParameterGroup(GroupType groupType, UUID uuid, String title, String promptText, boolean mutuallyExclusive, List<String> parameterStrings)
    {
        super(groupType, uuid, title, promptText, mutuallyExclusive, parameterStrings);
    }
}
