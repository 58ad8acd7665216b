package com.torvevia.rebean.wi.impl.viewing.reportmap;

import com.torvevia.rebean.wi.model.viewing.IReportMapNode;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.sdk.core.contract.Check;

/**
 *       ReportNodeImpl implementation. This interface provides the ID of the current
 *         report and the ReportMapNode.
 */
public class ReportNodeImpl extends ReportMapNodeImpl implements IReportNode {

    private static final long serialVersionUID = 1L;
    private final String reportID;

    /**
     * Constructs ReportNode with the following parameters:
     * reportID, name, reference , hasChild.
     * @param reportID Report ID
     * @param name Name of the node
     * @param reference Reference
     * @param hasChildren Indicates if the current node has children or not
     */
    public ReportNodeImpl(final String reportID, final String name,
            final String reference, final boolean hasChildren) {
        // A report node is the root of its map, so it has no parent.
        super(null, name, reference, hasChildren);
        // This check runs after the super call, so a null or empty id fails only after the node
        // fields are set.
        Check.isNotEmpty(reportID, "reportID");
        this.reportID = reportID;
    }

    /**
     * The ReportNode public identifier.
     * @return Report ID
     */
    public String getID() {
        return this.reportID;
    }

    @Override
    public IReportMapNode getParent() {
        // Always null, even though the super constructor already stored null.
        return null;
    }

}
