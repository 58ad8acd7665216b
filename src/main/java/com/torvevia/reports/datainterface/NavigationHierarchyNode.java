package com.torvevia.reports.datainterface;

import com.torvevia.reports.datamodel.IDFField;

import java.util.LinkedHashSet;

/**
 * A node of the navigation hierarchy of a connection: a table, a folder or a field, with the
 * nodes below it in the order they were added.
 */
public class NavigationHierarchyNode implements IHierarchyNode
{
    private final IHierarchyElement element;
    private final LinkedHashSet<IHierarchyNode> children = new LinkedHashSet<IHierarchyNode>();

    public NavigationHierarchyNode(IHierarchyElement element)
    {
        this.element = element;
    }

    /**
     * A node with the nodes below it.
     */
    public NavigationHierarchyNode(IHierarchyElement element, LinkedHashSet<IHierarchyNode> children)
    {
        this.element = element;
        this.children.addAll(children);
    }

    public IHierarchyElement getElement()
    {
        return element;
    }

    public LinkedHashSet<IHierarchyNode> getChildren()
    {
        return children;
    }

    /**
     * This node or the first node below it, depth first, whose element is the field of that
     * name; null where there is none.
     */
    public IHierarchyNode getHierarchyNodeByDBFieldName(String name)
    {
        if (element instanceof IDFField && name.equals(((IDFField) element).getName()))
        {
            return this;
        }
        for (IHierarchyNode child : children)
        {
            IHierarchyNode found = child.getHierarchyNodeByDBFieldName(name);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
