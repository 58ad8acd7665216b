package com.torvevia.rebean.wi.impl.viewing.reportmap;

import com.torvevia.rebean.wi.model.viewing.IReportMapNode;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * This class is the implementation of the Report Map Node.
 *         Goal is to provide a hierarchy of report map nodes.
 */
public class ReportMapNodeImpl implements IReportMapNode, Serializable {

    private static final long serialVersionUID = 1L;
    private final String reference;
    private final String name;
    private final boolean hasChild;
    /**
     * This stays null until setNodes is called. getNode treats a null list as a node without
     * children.
     */
    private List<IReportMapNode> reportMapNodes;
    private final IReportMapNode parent;

    /**
     * Initialises a new instance of ReportMapNodeImpl with the following
     * parameters: parent node, reference, name and boolean which indicates if
     * this node contains children or not.
     * @param parentNode Parent node
     * @param nodeName Node name
     * @param reference Reference
     * @param hasChild Boolean indicates if the current node contains children
     */
    public ReportMapNodeImpl(final IReportMapNode parentNode,
            final String nodeName, final String reference,
            final boolean hasChild) {
        this.parent = parentNode;
        this.name = nodeName;
        this.reference = reference;
        this.hasChild = hasChild;
    }

    /**
     * Get the node name.
     * @return Node name
     */
    public String getNodeName() {
        return this.name;
    }

    /**
     * Get the nodes.
     * @return ReportMapNode
     */
    public List<IReportMapNode> getNodes() {
        return this.reportMapNodes;
    }

    /**
     * Set the Report Map nodes.
     * @param nodes List of Nodes
     */
    public void setNodes(final List<IReportMapNode> nodes) {
        // This wraps the list without copying it, so changes to the original remain visible. A
        // null list throws NullPointerException.
        this.reportMapNodes = Collections.unmodifiableList(nodes);
    }

    /**
     * Get the reference.
     * @return Reference
     */
    public String getReference() {
        return this.reference;
    }

    /**
     * Find a node based on a reference.
     * @param ref Reference
     * @return ReportMapNode
     */
    public IReportMapNode getNode(final String ref) {
        // Pre-order depth-first search: this node is checked before its children, and the first
        // match wins.
        if (this.getReference().equals(ref)) {
            return this;
        }
        if (this.reportMapNodes == null) {
            return null;
        }
        for (IReportMapNode node : this.reportMapNodes) {
            // Every child must be a ReportMapNodeImpl, or the cast throws ClassCastException.
            IReportMapNode child = ((ReportMapNodeImpl) node).getNode(ref);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Retrieves the parent node.
     * @return Node
     */
    public IReportMapNode getParent() {
        return this.parent;
    }

    /**
     * Indicates if the current node contains children or not.
     * @return true if this node contains children which needs to be requested to
     *           the host. false otherwise
     */
    public boolean hasChild() {
        // The flag comes from the constructor and is independent of whether setNodes has been
        // called.
        return this.hasChild;
    }
}
