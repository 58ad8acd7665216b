package com.dranetor.reports.formulas;

/**
 * The definition of a custom function: its arguments and its body.
 */
public class CustomFunctionDefinitionNode extends ParentNode
{
    CustomFunctionDefinition customFunctionDefinition;
    ExpressionNode argumentList;
    ExpressionNode body;
    ExpressionNode header;

    public CustomFunctionDefinitionNode(ParentNode expressionTree, ExpressionNode[] children)
    {
        super(expressionTree, children);
    }

    public ExpressionNode getArgumentList()
    {
        return this.argumentList;
    }

    public ExpressionNode getBody()
    {
        return this.body;
    }

    public ExpressionNode getHeader()
    {
        return this.header;
    }

    CustomFunctionDefinitionNode(CustomFunctionDefinitionNode expressionTree, CustomFunctionDefinition customFunctionDefinition, ExpressionNode header, ExpressionNode arguments, ExpressionNode body)
    {
        super(expressionTree, new ExpressionNode[] {header, arguments, body});
        this.customFunctionDefinition = customFunctionDefinition;
        this.header = header;
        this.argumentList = arguments;
        this.body = body;
    }
}
