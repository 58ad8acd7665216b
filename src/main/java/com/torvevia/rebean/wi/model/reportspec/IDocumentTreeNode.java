package com.torvevia.rebean.wi.model.reportspec;

public interface IDocumentTreeNode {

    IRSReportElementContainer getParent();

    IRSReportStructure getRoot();
}
