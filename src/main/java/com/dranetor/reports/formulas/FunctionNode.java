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
    /**
     * The functions of the name that the parser found, from which the binder picks the one
     * that takes the arguments.
     */
    java.util.List<FormulaFunctionDefinition> candidates;

    public FunctionNode(String formulaText)
    {
        super(ExpressionNodeType.FunctionCall);
        this.formulaText = formulaText;
    }

    /**
     * A call of the function of the name, as the formula writes it, with these arguments.
     */
    FunctionNode(String name, ExpressionNode[] arguments)
    {
        super(ExpressionNodeType.FunctionCall, arguments);
        this.name = name;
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
        return this.name != null ? this.name : this.formulaText;
    }

    public FormulaFunctionDefinition getFunctionDefinition()
    {
        return this.functionDefinition;
    }
}
