package com.jalrolor.reports.formula;

public class ListNode extends ExpressionNode {
    public void addChild(BinaryNode link) {
    }

    public ExpressionNode getChild(int lp) {
        return null;
    }

    public int getChildCount() {
        return 0;
    }

    public void removeChild(int lp) {
    }

    private NodeKind nodeKind;
    private NodeList list;
    public ListNode(NodeKind nodeKind, NodeList list) {
        this.nodeKind = nodeKind;
        this.list = list;
    }
}
