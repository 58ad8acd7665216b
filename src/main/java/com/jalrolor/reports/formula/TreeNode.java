package com.jalrolor.reports.formula;

/**
 * A part of a report formula that the commands do not take apart: the tree of the formula
 * language, written back as it is.
 */
class TreeNode extends ExpressionNode {
    final com.dranetor.reports.formulas.ExpressionNode tree;

    TreeNode(com.dranetor.reports.formulas.ExpressionNode tree) {
        super(null);
        this.tree = tree;
    }
}
