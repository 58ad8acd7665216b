package com.dranetor.reports.formulas;

/**
 * A call of a formula function; its children are the arguments.
 */
public class FunctionNode extends ParentNode
{
    FormulaFunctionDefinition functionDefinition;
    private String name;

    FunctionNode(FunctionNode expressionTree, ExpressionNode[] argumentArray)
    {
        super((ParentNode) null, argumentArray);
    }

    public String getName()
    {
        return this.name;
    }
}
