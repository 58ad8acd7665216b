package com.torvevia.reports.datamodel;

import com.torvevia.reports.datainterface.IHierarchyElement;

/**
 * A multidimensional (semantic layer) table; it is an element of the navigation hierarchy of
 * its connection.
 */
public interface IDFMultiDimTable extends IHierarchyElement
{
}
