/*
 * Holds a cross-tab's row and column group counts and its calculated members.
 */
package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a cross-tab.
 */
public class CrossTabDefinition extends GridObjectDefinition
{
    int nCalculatedMembers;
    /**
     * CrossTabObject.addGroup sets this and nRowGroups to the sizes of its own group lists.
     */
    int nColumnGroups;
    int nRowGroups;
    private final List<CalculatedMemberDefinition> calculatedMemberList = new ArrayList<CalculatedMemberDefinition>();

    public int getNCalculatedMembers()
    {
        // The count comes from the member list's size.
        return this.calculatedMemberList.size();
    }

    public int getNColumnGroups()
    {
        return this.nColumnGroups;
    }

    public int getNRowGroups()
    {
        return this.nRowGroups;
    }

    public CalculatedMemberDefinition getNthCalculatedMember(int iCalculatedMember)
    {
        return this.calculatedMemberList.get(iCalculatedMember);
    }
}
