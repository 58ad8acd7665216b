/*
 * Wraps one OLAP browsing node together with the wrapper of the node it was listed under,
 * forwarding name, caption and description reads to that node; a null parent marks a root-level
 * node.
 */
package com.dranetor.reports.dsl.shared;

import com.sap.sl.olap.regular.RegularOlapCatalog;
import com.sap.sl.olap.regular.RegularOlapNode;

public class HANANodeWrapper
{
    private final RegularOlapNode element;
    private final HANANodeWrapper parent;

    public HANANodeWrapper(RegularOlapNode element, HANANodeWrapper parent)
    {
        this.element = element;
        this.parent = parent;
    }

    public String toString()
    {
        return "HANANodeWrapper [element=" + element + "]";
    }

    RegularOlapNode getElement()
    {
        return this.element;
    }

    public HANANodeWrapper getParent()
    {
        return parent;
    }

    public boolean isCatalog()
    {
        return getElement() instanceof RegularOlapCatalog;
    }

    /**
     * The unique name is the node's plain name, the same value getChildNodes sorts by.
     */
    public String getUniqueName()
    {
        return getElement().getName();
    }

    public String getCaption()
    {
        return getElement().getCaption();
    }

    public String getDescription()
    {
        return getElement().getDescription();
    }

    public String getParentCatalogName()
    {
        return getElement().getParentUniqueName();
    }
}
