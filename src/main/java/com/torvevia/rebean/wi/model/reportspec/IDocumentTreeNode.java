/*
 * A node of the document tree that reaches its parent and its root report structure.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IDocumentTreeNode {

    IDocumentTreeNode getParent();

    IRSReportStructure getRoot();
}
