package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

/**
 * The groups of a report or of a crosstab axis, in order of their levels.
 */
public class Groups extends ClonableList<IGroup>
{

    public IGroup getGroup(int index)
    {
        return get(index);
    }

    /**
     * Gives each group the index of its position in the list.
     */
    public void adjustGroupIndex()
    {
        for (int i = 0; i < size(); i++)
        {
            if (get(i) instanceof Group)
            {
                ((Group) get(i)).setGroupIndex(i);
            }
        }
    }
}
