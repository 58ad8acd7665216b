package com.torvevia.reports.datamodel;

import com.torvevia.reports.datainterface.IHierarchyElement;
import com.torvevia.reports.datainterface.IHierarchyNode;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Compares two navigation hierarchies of a connection, as a resync rebuilds them: they are equal
 * when they hold, in the same order, nodes of the same kind of element with the same technical
 * name and equal nodes below them. No hierarchy equals only no hierarchy.
 */
public class NavigationHierarchyComparator
{
    public static boolean compareNavigationHierarchies(LinkedHashSet hierarchy, LinkedHashSet otherHierarchy)
    {
        if (hierarchy == null || otherHierarchy == null)
        {
            return hierarchy == otherHierarchy;
        }
        if (hierarchy.size() != otherHierarchy.size())
        {
            return false;
        }
        Iterator others = otherHierarchy.iterator();
        for (Object node : hierarchy)
        {
            if (!compareNodes((IHierarchyNode) node, (IHierarchyNode) others.next()))
            {
                return false;
            }
        }
        return true;
    }

    private static boolean compareNodes(IHierarchyNode node, IHierarchyNode other)
    {
        IHierarchyElement element = node.getElement();
        IHierarchyElement otherElement = other.getElement();
        if (element != otherElement)
        {
            if (element == null || otherElement == null || element.getClass() != otherElement.getClass())
            {
                return false;
            }
            String name = element.getTechnicalName();
            if (name == null ? otherElement.getTechnicalName() != null : !name.equals(otherElement.getTechnicalName()))
            {
                return false;
            }
        }
        return compareNavigationHierarchies(node.getChildren(), other.getChildren());
    }
}
