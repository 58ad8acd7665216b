package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.MemberSelection;
import com.sap.sl.queryspec.impl.MemberSelectionImpl;

/**
 * Creates member selections.
 */
public class MemberSelectionFactory
{
    /**
     * An empty selection of the members of the hierarchy.
     */
    public static MemberSelection createMemberSelection(String hierarchyIdentifier)
    {
        MemberSelection selection = new MemberSelectionImpl();
        selection.setHierarchyIdentifier(hierarchyIdentifier);
        return selection;
    }
}
