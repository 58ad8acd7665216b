/*
 * A business object with an ordinal inside its Hierarchy, and a flag for being the all-level.
 */
package com.sap.sl.datasource;

public interface Level extends BusinessObject
{
    Hierarchy getHierarchy();
    int getOrdinal();
    boolean isAllLevel();
}
