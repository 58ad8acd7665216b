package com.torvevia.rebean.wi.model.reportspec;

public interface IRSReportElementContainer extends IDocumentTreeNode, IReportSpecElement {

    MovableList<IRSReportElement> getChildren();
}
