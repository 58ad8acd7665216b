package com.jalrolor.reports.formula;

/**
 * Operands that one operator joins, such as the comparisons of a conjunction.
 */
public class ListNode extends ExpressionNode {
    private final NodeList list;

    public ListNode(NodeKind nodeKind, NodeList list) {
        super(nodeKind);
        this.list = list;
    }

    public void addChild(BinaryNode link) {
        this.list.add(link);
    }

    public ExpressionNode getChild(int lp) {
        return this.list.nodes.get(lp);
    }

    public int getChildCount() {
        return this.list.nodes.size();
    }

    public void removeChild(int lp) {
        this.list.nodes.remove(lp);
    }
}
