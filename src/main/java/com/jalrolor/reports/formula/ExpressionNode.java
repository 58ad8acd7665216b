package com.jalrolor.reports.formula;

/**
 * A node of a report formula as the commands that edit its text see it: the fields it
 * compares, the parameters they are compared with, and the conjunctions of such comparisons;
 * any other part is a tree of the formula language, which is written back as it is.
 */
public class ExpressionNode {
    private final NodeKind kind;

    ExpressionNode(NodeKind kind) {
        this.kind = kind;
    }

    public NodeKind getKind() {
        return this.kind;
    }
}
