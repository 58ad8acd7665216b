/*
 * Declares an element of a hierarchy, known by its technical name.
 */
package com.torvevia.reports.datainterface;

public interface IHierarchyElement
{
    String getTechnicalName();
}
