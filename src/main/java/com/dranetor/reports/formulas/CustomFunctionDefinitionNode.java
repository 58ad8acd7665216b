package com.dranetor.reports.formulas;

/**
 * The definition of a custom function: its arguments and its body.
 */
public class CustomFunctionDefinitionNode extends ParentNode
{
    CustomFunctionDefinition customFunctionDefinition;
    private ExpressionNode argumentList;
    private ExpressionNode body;
    private ExpressionNode header;

    public CustomFunctionDefinitionNode(ParentNode expressionTree, ExpressionNode[] children)
    {
        super(expressionTree, children);
    }

    ExpressionNode getArgumentList()
    {
        return this.argumentList;
    }

    ExpressionNode getBody()
    {
        return this.body;
    }

    ExpressionNode getHeader()
    {
        return this.header;
    }

    CustomFunctionDefinitionNode(CustomFunctionDefinitionNode expressionTree, CustomFunctionDefinition customFunctionDefinition, ExpressionNode header, ExpressionNode arguments, ExpressionNode body)
    {
    }
}
