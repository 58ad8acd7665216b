/*
 * Declares a store of hierarchy entries that maps child ID values to parent ID values, with a
 * linked-nodes flag.
 */
package com.torvevia.reports.datainterface;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.List;

public interface IHierarchyValueStore
{
    Iterable<CrystalValue> childIDValues();
    int getNEntries();
    boolean hasLinkedNodes();
    void setHasLinkedNodes(boolean hasLinkedNodes);
    CrystalValue getParentIDValue(CrystalValue childID);
}
