package com.jalrolor.reports.formula;

public class BinaryNode extends ExpressionNode {
    public ExpressionNode getLeft() {
        return null;
    }

    public ExpressionNode getRight() {
        return null;
    }

    private NodeKind nodeKind;
    private FieldNode field;
    private ParameterNode name;
    public BinaryNode(NodeKind nodeKind, FieldNode field, ParameterNode name) {
        this.nodeKind = nodeKind;
        this.field = field;
        this.name = name;
    }
}
