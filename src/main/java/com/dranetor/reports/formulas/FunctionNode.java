package com.dranetor.reports.formulas;

/**
 * A call of a formula function; its children are the arguments. A node made from formula text
 * holds the text of the whole call.
 */
public class FunctionNode extends ParentNode
{
    FormulaFunctionDefinition functionDefinition;
    String name;
    String formulaText;

    public FunctionNode(String formulaText)
    {
        super(ExpressionNodeType.FunctionCall);
        this.formulaText = formulaText;
    }

    /**
     * A copy of the template call with other arguments.
     */
    FunctionNode(FunctionNode template, ExpressionNode[] arguments)
    {
        super(template, arguments);
        this.functionDefinition = template.functionDefinition;
        this.name = template.name;
        this.formulaText = template.formulaText;
    }

    public String getName()
    {
        return this.name;
    }
}
