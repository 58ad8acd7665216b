package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.IDocumentTreeNode;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;

import java.io.Serializable;

/**
 * 
 * Base class to all report spec elements
 * 
 */
public abstract class AbstractRSReportElementContainer<T extends IProperties, S extends AbstractRSReportElementContainer<T, S>> extends
        AbstractROMPropertiesWrapper<T, S> implements IRSReportElementContainer, Serializable
{
    private static final long serialVersionUID = 1L;

    protected AbstractRSReportElementContainer()
    {
        //do nothing
    }

    @Deprecated
    public IRSReportStructure getRoot()
    {
        // Delegates up the parent chain, so the root is found by recursion. A detached element
        // gives null.
        IDocumentTreeNode parent = getParent();
        if (parent != null)
        {
            return parent.getRoot();
        }
        return null;
    }

    /**
     * get the report this container is contained in
     ** 
     * @return the report containing this part, null if the object is not in a container
     */
    public abstract RSReport getReport();

    /**
     * Does nothing when the container has no parent.
     */
    public void removeFromParent()
    {
        if (getParent() != null)
        {
            // Removes this wrapper from the parent's child list, and that removal is what detaches
            // it. getParent is resolved again here rather than reused from the check above.
            getParent().getChildren().remove(this);
        }
    }

    @Override
    public abstract IRSReportElementContainer clone();
}
