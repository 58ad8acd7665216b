/*
 * Keeps a report's prompt bookkeeping: a map from prompt UUID to parameter definition, filled and
 * emptied through addPromptUUID and removePromptUUID, and an ordered list of parameter groups with
 * a list of their UUIDs. Removing a group, or a reorder that moves groups, sets a change flag.
 * isChangedParameterGroupDefinitions reports that flag and, when asked with true, clears it, so a
 * caller can poll for group changes once. Groups are found by a linear search on their UUID over
 * the group list.
 */
package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The prompts of a report: the parameter of each prompt by the prompt's UUID, and the groups of
 * parameters with their order.
 */
public class PromptManager implements IPromptManager
{
    /**
     * The groups in their current order. getParameterGroupDefinitions hands out this list itself,
     * so adding to it from outside changes the report but does not set the change flag.
     */
    List<ParameterGroupDefinition> parameterGroupDefinitions = new ArrayList<ParameterGroupDefinition>();
    /**
     * The UUIDs in the order last accepted by setParameterGroupDefinitionOrder.
     * removeParameterGroupDefinition drops a removed group's UUID from it.
     */
    List<UUID> parameterGroupDefinitionOrder = new ArrayList<UUID>();
    final Map<UUID, ParameterFieldDefinition> parametersByPromptUUID = new HashMap<UUID, ParameterFieldDefinition>();
    final ReportDefinition reportDefinition;
    /**
     * Set by a removal and by a reorder that really moves groups; cleared only by
     * isChangedParameterGroupDefinitions(true).
     */
    boolean changedParameterGroupDefinitions;

    PromptManager(ReportDefinition reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }

    public ParameterFieldDefinition getParameterFieldDefinition(UUID prerequistieUUID)
    {
        return this.parametersByPromptUUID.get(prerequistieUUID);
    }

    public List<ParameterGroupDefinition> getParameterGroupDefinitions()
    {
        return this.parameterGroupDefinitions;
    }

    /**
     * Whether the groups changed since this was last asked with a true flag, which clears it.
     */
    public boolean isChangedParameterGroupDefinitions(boolean flag)
    {
        boolean changed = this.changedParameterGroupDefinitions;
        if (flag)
        {
            this.changedParameterGroupDefinitions = false;
        }
        return changed;
    }

    public boolean removeParameterGroupDefinition(ParameterGroupDefinition pgdef)
    {
        // List.remove matches with equals, and the UUID list and the flag are touched only when
        // something was removed; removing an unknown group returns false and changes nothing.
        boolean removed = this.parameterGroupDefinitions.remove(pgdef);
        if (removed)
        {
            this.parameterGroupDefinitionOrder.remove(pgdef.getUUID());
            this.changedParameterGroupDefinitions = true;
        }
        return removed;
    }

    /**
     * Puts the groups in the order of their UUIDs. The list must name each group once; any
     * other list leaves the groups as they are and gives false.
     */
    public boolean setParameterGroupDefinitionOrder(List<UUID> pgroupOrder)
    {
        // A list of another length cannot name every group exactly once, so it is rejected before
        // any lookup; with three groups, a list of two UUIDs returns false at once.
        if (pgroupOrder == null || pgroupOrder.size() != this.parameterGroupDefinitions.size())
        {
            return false;
        }
        List<ParameterGroupDefinition> ordered = new ArrayList<ParameterGroupDefinition>(pgroupOrder.size());
        for (UUID uuid : pgroupOrder)
        {
            ParameterGroupDefinition group = this.getParameterGroupDefinition(uuid);
            // An unknown UUID or a second mention of a group rejects the whole list, and nothing
            // has been written yet, so the old order survives. For groups A, B, C, the list A, A,
            // B fails on the second A.
            if (group == null || ordered.contains(group))
            {
                return false;
            }
            ordered.add(group);
        }
        // The groups are replaced in place, so the list that getParameterGroupDefinitions handed
        // out sees the new order. The flag is set only when the order differs, so passing the
        // current order returns true without marking a change.
        if (!ordered.equals(this.parameterGroupDefinitions))
        {
            this.parameterGroupDefinitions.clear();
            this.parameterGroupDefinitions.addAll(ordered);
            this.changedParameterGroupDefinitions = true;
        }
        // Copied, so later edits to the caller's list do not reach this one.
        this.parameterGroupDefinitionOrder = new ArrayList<UUID>(pgroupOrder);
        return true;
    }

    public void addPromptUUID(UUID uUID, ParameterFieldDefinition parameterFieldDefinition)
    {
        // A second put for the same UUID replaces the parameter stored before.
        this.parametersByPromptUUID.put(uUID, parameterFieldDefinition);
    }

    public ParameterGroupDefinition getParameterGroupDefinition(UUID uUID)
    {
        for (ParameterGroupDefinition group : this.parameterGroupDefinitions)
        {
            // A group with a null UUID never matches, and a null argument matches nothing.
            if (group.getUUID() != null && group.getUUID().equals(uUID))
            {
                return group;
            }
        }
        return null;
    }

    public void removePromptUUID(UUID uUID)
    {
        this.parametersByPromptUUID.remove(uUID);
    }
}
