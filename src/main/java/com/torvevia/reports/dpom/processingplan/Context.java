package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.totaller.ITotaller;
import com.dranetor.reports.totaller.TotallerException;

/**
 * A place in the data of a context definition: a group given by its path, or the group at a
 * level that holds a record (print-time record number), with the hierarchy level of the record
 * where the group is hierarchical (-1 where it is not).
 */
public class Context
{
    private final ContextDefinition contextDefinition;
    private final GroupPath groupPath;
    private final int groupLevel;
    private final int recordNumber;
    private final int hierarchyLevel;

    Context(ContextDefinition contextDefinition, GroupPath groupPath)
    {
        this.contextDefinition = contextDefinition;
        this.groupPath = groupPath;
        this.groupLevel = groupPath.getGroupLevel();
        this.recordNumber = -1;
        this.hierarchyLevel = -1;
    }

    Context(ContextDefinition contextDefinition, int groupLevel, int recordNumber, int hierarchyLevel)
    {
        this.contextDefinition = contextDefinition;
        this.groupPath = null;
        this.groupLevel = groupLevel;
        this.recordNumber = recordNumber;
        this.hierarchyLevel = hierarchyLevel;
    }

    /**
     * The path of the group, as the totaller finds it for the record; null where the totaller
     * does not find it.
     */
    public GroupPath getGroupPath(ITotaller totaller)
    {
        if (groupPath != null)
        {
            return groupPath;
        }
        try
        {
            return totaller.fetchGroupPath(groupLevel, recordNumber);
        }
        catch (TotallerException e)
        {
            return null;
        }
    }

    /**
     * The ID of the context definition, which names the data view of the context.
     */
    public int getID()
    {
        return contextDefinition.getID();
    }

    /**
     * The same record at the innermost group level of the context definition; for a context
     * given by a group path, the group's first record there: the first group at each level below.
     */
    public Context getInnermostGroupContext()
    {
        int innermostLevel = contextDefinition.getGroups().size();
        if (groupPath != null && recordNumber < 0)
        {
            GroupPath firstPath = groupPath;
            while (firstPath.getGroupLevel() < innermostLevel)
            {
                firstPath = firstPath.getChildGroupPath(0);
            }
            return firstPath == groupPath ? this : new Context(contextDefinition, firstPath);
        }
        return new Context(contextDefinition, innermostLevel, recordNumber, hierarchyLevel);
    }
}
