package com.jalrolor.reports.formula;

/**
 * Two operands that an operator joins, such as a field that equals a parameter.
 */
public class BinaryNode extends ExpressionNode {
    private final ExpressionNode left;
    private final ExpressionNode right;

    public BinaryNode(NodeKind nodeKind, ExpressionNode left, ExpressionNode right) {
        super(nodeKind);
        this.left = left;
        this.right = right;
    }

    public ExpressionNode getLeft() {
        return this.left;
    }

    public ExpressionNode getRight() {
        return this.right;
    }
}
