package com.dranetor.reports.formulas;


import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;

/**
 * A node of a parsed formula's expression tree.
 */
public abstract class ExpressionNode implements FormulaValueReference
{
    ExpressionNodeType nodeType;
    int endLocation;
    int startLocation;
    FormulaValue formulaValue;
    FormulaValueType formulaValueType;

    ExpressionNode(ExpressionNodeType nodeType)
    {
        this.nodeType = nodeType;
    }

    /**
     * A node of the given type at the place in the formula text of the template node.
     */
    ExpressionNode(ExpressionNode template, ExpressionNodeType nodeType)
    {
        this.nodeType = nodeType;
        this.startLocation = template.startLocation;
        this.endLocation = template.endLocation;
        this.formulaValueType = template.formulaValueType;
    }

    public int getEndLocation()
    {
        return this.endLocation;
    }

    public ExpressionNodeType getNodeType()
    {
        return this.nodeType;
    }

    public int getStartLocation()
    {
        return this.startLocation;
    }

    /**
     * The number of children; a leaf has none.
     */
    public int size()
    {
        return 0;
    }

    /**
     * The tree as formula text in the syntax, its Basic statements indented by the level given.
     */
    public String toFormulaText(Syntax syntax, int index)
    {
        return FormulaTextWriter.write(this, syntax, index);
    }

    /**
     * The typed operation of an operator node; null for any other node.
     */
    OperatorNode.Operation operation()
    {
        return this instanceof OperatorNode ? ((OperatorNode) this).operation : null;
    }

    public FormulaValue getFormulaValue()
    {
        return this.formulaValue;
    }

    public FormulaValueType getFormulaValueType()
    {
        return this.formulaValueType;
    }
}
