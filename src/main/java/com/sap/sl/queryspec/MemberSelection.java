package com.sap.sl.queryspec;

import java.util.List;

public interface MemberSelection
{
    Object getHierarchyIdentifier();
    List getSetExpressions();
    void setHierarchyIdentifier(String hierarchyIdentifier);
}
