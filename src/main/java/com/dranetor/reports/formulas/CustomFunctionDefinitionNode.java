/*
 * Holds a custom function's definition as three children in a fixed order: header first, argument
 * list second, body third. The package-private constructor also records the definition object that
 * the node belongs to.
 */
package com.dranetor.reports.formulas;

/**
 * The definition of a custom function: its header, its arguments and its body, as its children.
 */
public class CustomFunctionDefinitionNode extends ParentNode
{
    /**
     * Set only by the package-private constructor; the public one leaves it null.
     */
    CustomFunctionDefinition customFunctionDefinition;

    public CustomFunctionDefinitionNode(ParentNode expressionTree, ExpressionNode[] children)
    {
        super(expressionTree, children);
    }

    public ExpressionNode getArgumentList()
    {
        return this.get(1);
    }

    public ExpressionNode getBody()
    {
        return this.get(2);
    }

    public ExpressionNode getHeader()
    {
        return this.get(0);
    }

    CustomFunctionDefinitionNode(CustomFunctionDefinitionNode expressionTree, CustomFunctionDefinition customFunctionDefinition, ExpressionNode header, ExpressionNode arguments, ExpressionNode body)
    {
        super(expressionTree, new ExpressionNode[] {header, arguments, body});
        this.customFunctionDefinition = customFunctionDefinition;
    }
}
