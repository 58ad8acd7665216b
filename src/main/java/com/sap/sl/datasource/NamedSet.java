/*
 * A business object that belongs to a Hierarchy, which also lists it.
 */
package com.sap.sl.datasource;

public interface NamedSet extends BusinessObject
{
    Hierarchy getHierarchy();
}
