package com.dranetor.reports.formulas;

import java.util.List;
import com.dranetor.reports.common.value.FormulaValueType;

/**
 * An expression node with an ordered list of children.
 */
public class ParentNode extends ExpressionNode
{
    ParentNode(ParentNode expressionTree, ExpressionNode[] children)
    {
    }

    ParentNode(ParentNode expressionTree, List<ExpressionNode> children)
    {
    }

    void add(ParentNode parentNode)
    {
        // TODO: behaviour
    }

    ParentNode copyNoChildren()
    {
        // TODO: behaviour
        return null;
    }

    public ExpressionNode get(int index)
    {
        // TODO: behaviour
        return null;
    }

    void remove(int index)
    {
        // TODO: behaviour
    }

    void set(int index, ExpressionNode child)
    {
        // TODO: behaviour
    }

    private FormulaValueType formulaValueType;

    void addChildren(ExpressionNodeType expressionNodeType, ExpressionNode leftOperand)
    {
        // TODO: behaviour
    }

    void setFormulaValueType(FormulaValueType sequenceType)
    {
        this.formulaValueType = sequenceType;
    }
}
