package com.torvevia.visualization.dataexchange.data.impl;

import com.sap.sl.queryexecutionplan.QueryExecutionPlanNode;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects;

public class TreeNode {

    public TreeNode(String text, TreeNode treeNode) {
    }

    public TreeNode(String text, Object value, String text2, String text3) {
    }

    public void addChild(TreeNode treeNode) {} // TODO(stmt)

    public QueryExecutionPlanNode getChildren() { return null; } // TODO(fixed)

    public Object getClientInfo() { return null; } // TODO(?CHAIN:getProperty)

    public int getLevel() { return 0; } // TODO(decl)

    public TreeNode getParent() { return null; } // TODO(decl)

    public XMLSerializablePromptingObjects.IValue getValue() { return null; } // TODO(name)
}
