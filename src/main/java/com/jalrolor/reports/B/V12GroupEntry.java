package com.jalrolor.reports.B;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12GroupEntry {
    public int getId() {
        return 0;
    }

    public com.jalrolor.reports.F.IB._A A(com.jalrolor.reports.F.V12CrossTab obj12) {
        return null;
    }

    public CrystalValue getSecondValue() {
        return null;
    }

    public com.jalrolor.reports.B.V12GroupEntry getParent() {
        return null;
    }

    public int getLevel() {
        return 0;
    }

    public GroupPath getGroupPath() {
        return null;
    }

    public boolean isOthersGroup() {
        return false;
    }

    public CrystalValue getPrefetchedName() {
        return null;
    }

    public CrystalValue getConditionValue() {
        return null;
    }

    public int getAttribute() {
        return 0;
    }

    public com.jalrolor.reports.F.ZI.HierarchyNode getHierarchyNode() {
        return null;
    }
}
