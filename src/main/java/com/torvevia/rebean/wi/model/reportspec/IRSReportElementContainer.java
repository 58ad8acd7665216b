package com.torvevia.rebean.wi.model.reportspec;

import java.util.Collection;

public interface IRSReportElementContainer extends IDocumentTreeNode, IReportSpecElement {

    IRSReportElementContainer getParent();

    /**
     * @return the children; each kind of container narrows their type
     */
    <T extends IRSReportElement> Collection<T> getChildren();
}
