package com.jalrolor.reports.formula;

import java.util.ArrayList;
import java.util.List;

/**
 * The operands of a list node, in order.
 */
public class NodeList {
    final List<ExpressionNode> nodes = new ArrayList<ExpressionNode>();

    public void add(ExpressionNode node) {
        this.nodes.add(node);
    }

    public void add(BinaryNode link) {
        this.nodes.add(link);
    }
}
