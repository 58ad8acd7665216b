/*
 * Declares a hierarchy node with its element, ordered children, and lookup by database field name.
 */
package com.torvevia.reports.datainterface;

import java.util.LinkedHashSet;

public interface IHierarchyNode
{
    LinkedHashSet<IHierarchyNode> getChildren();
    IHierarchyElement getElement();
    IHierarchyNode getHierarchyNodeByDBFieldName(String name);
}
