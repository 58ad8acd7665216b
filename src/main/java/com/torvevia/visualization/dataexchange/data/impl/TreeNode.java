package com.torvevia.visualization.dataexchange.data.impl;

import com.sap.sl.queryexecutionplan.QueryExecutionPlanNode;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects;
import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class TreeNode {

    public TreeNode(String text, TreeNode treeNode) {
    }

    public TreeNode(String text, Object value, String text2, String text3) {
    }

    public void addChild(TreeNode treeNode) {}

    public QueryExecutionPlanNode getChildren() { return null; }

    public ClientInfoHolder getClientInfo() { return null; }

    public int getLevel() { return 0; }

    public TreeNode getParent() { return null; }

    public XMLSerializablePromptingObjects.IValue getValue() { return null; }
}
