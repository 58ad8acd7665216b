package com.torvevia.reports.datamodel;

import com.torvevia.reports.datainterface.IHierarchyElement;

/**
 * A field of a multidimensional (semantic layer) table; it is an element of the navigation
 * hierarchy of its connection.
 */
public interface IDFMultiDimField extends IHierarchyElement
{
}
