package com.torvevia.reports.datamodel;

import com.torvevia.reports.datainterface.IHierarchyElement;

/**
 * A field of a multidimensional (semantic layer) table; it is an element of the navigation
 * hierarchy of its connection.
 */
public interface IDFMultiDimField extends IHierarchyElement
{
    /**
     * Whether the field is a property of a level rather than a field of its own.
     */
    default boolean isLevelProperty()
    {
        return false;
    }

    /**
     * The field that grouping on this one should use instead, or null where it is grouped on
     * itself.
     */
    default String getRecommendedGroupingField()
    {
        return null;
    }
}
