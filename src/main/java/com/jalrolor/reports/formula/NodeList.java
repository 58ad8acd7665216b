package com.jalrolor.reports.formula;

public class NodeList {
    public void add(ExpressionNode node) {
    }

    public void add(BinaryNode link) {
    }
}
