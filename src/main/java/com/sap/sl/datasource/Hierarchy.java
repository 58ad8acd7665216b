package com.sap.sl.datasource;

import java.util.List;

public interface Hierarchy
{
    Dimension eContainer();
    List<CalculatedMember> getCalculatedMembers();
    String getIdentifier();
    List<Level> getLevels();
    List<NamedSet> getNamedSets();
    HierarchyType getType();
    boolean isDefaultHierarchy();
}
