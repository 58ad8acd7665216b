package com.torvevia.rebean.wi.model.reportspec;

import java.util.Collection;

public interface IRSReportElementContainer extends IDocumentTreeNode, IReportSpecElement {

    Collection<? extends IRSReportElement> getChildren();
}
