/*
 * A business object holding levels, calculated members and named sets, contained by a Dimension,
 * with a type and a default-hierarchy flag.
 */
package com.sap.sl.datasource;

import java.util.List;

public interface Hierarchy extends BusinessObject
{
    Dimension eContainer();
    List<CalculatedMember> getCalculatedMembers();
    List<Level> getLevels();
    List<NamedSet> getNamedSets();
    HierarchyType getType();
    boolean isDefaultHierarchy();
}
