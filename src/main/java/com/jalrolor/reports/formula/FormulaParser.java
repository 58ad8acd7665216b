package com.jalrolor.reports.formula;

import com.dranetor.reports.formulas.BinaryOperatorNode;
import com.dranetor.reports.formulas.ExpressionNodeType;
import com.dranetor.reports.formulas.MultiOperatorNode;
import com.dranetor.reports.formulas.ParentNode;
import com.dranetor.reports.formulas.TextNode;
import com.jalrolor.reports.commands.FormatObject;

/**
 * Reads a report formula's text with the parser of the formula language into the nodes that the
 * commands edit (the conjunctions, the comparisons for equality and the fields that they join,
 * any other part kept as a tree of the language), and writes such nodes back as text in a
 * syntax.
 */
public class FormulaParser {
    /**
     * The nodes of the formula's text; null for a formula without code.
     */
    public ExpressionNode parse(FormatObject formatObject) throws FormulaException {
        try {
            com.dranetor.reports.formulas.ExpressionNode tree = new ReportFormula(formatObject).getFormulaInfo().parse(false);
            return tree == null ? null : node(tree);
        } catch (com.dranetor.reports.formulas.FormulaException e) {
            throw new FormulaException(e);
        }
    }

    private static ExpressionNode node(com.dranetor.reports.formulas.ExpressionNode tree) {
        switch (tree.getNodeType()) {
        case And: {
            NodeList list = new NodeList();
            for (int i = 0; i < tree.size(); ++i) {
                list.add(node(((ParentNode) tree).get(i)));
            }
            return new ListNode(NodeKind.AND, list);
        }
        case Equal:
            return new BinaryNode(NodeKind.EQUALS, node(((ParentNode) tree).get(0)), node(((ParentNode) tree).get(1)));
        case FieldValue: {
            com.jalrolor.reports.commands.FormulaField3 field = ReportFormula.fieldOf(((com.dranetor.reports.formulas.FieldNode) tree).getField());
            return field == null ? new TreeNode(tree) : new FieldNode(field);
        }
        default:
            return new TreeNode(tree);
        }
    }

    /**
     * The text of the nodes in the syntax of the code given.
     */
    public String format(ExpressionNode node, Object syntax) throws FormulaException {
        return tree(node).toFormulaText(ReportFormula.syntaxOf(syntax), 0);
    }

    private static com.dranetor.reports.formulas.ExpressionNode tree(ExpressionNode node) {
        if (node instanceof TreeNode) {
            return ((TreeNode) node).tree;
        }
        if (node instanceof ListNode) {
            ListNode list = (ListNode) node;
            MultiOperatorNode and = new MultiOperatorNode(ExpressionNodeType.And);
            for (int i = 0; i < list.getChildCount(); ++i) {
                and.add(tree(list.getChild(i)));
            }
            return and.size() == 1 ? and.get(0) : and;
        }
        if (node instanceof BinaryNode) {
            return new BinaryOperatorNode(ExpressionNodeType.Equal, tree(((BinaryNode) node).getLeft()), tree(((BinaryNode) node).getRight()));
        }
        if (node instanceof FieldNode) {
            return new TextNode(((FieldNode) node).getField().getFormulaForm());
        }
        return new TextNode(((ParameterNode) node).getName());
    }
}
