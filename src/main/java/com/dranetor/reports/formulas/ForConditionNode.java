package com.dranetor.reports.formulas;

/**
 * The condition part of a for loop: its variable, start, end and step.
 */
public class ForConditionNode extends ParentNode
{
    ExpressionNode end;
    ExpressionNode start;
    ExpressionNode step;
    VariableNode variable;

    ForConditionNode(ForConditionNode expressionTree, VariableNode variableNode, ExpressionNode startNode, ExpressionNode endNode, ExpressionNode stepNode)
    {
        super(expressionTree, stepNode == null ? new ExpressionNode[] {variableNode, startNode, endNode} : new ExpressionNode[] {variableNode, startNode, endNode, stepNode});
        this.variable = variableNode;
        this.start = startNode;
        this.end = endNode;
        this.step = stepNode;
    }

    public ExpressionNode getEnd()
    {
        return this.end;
    }

    public ExpressionNode getStart()
    {
        return this.start;
    }

    public ExpressionNode getStep()
    {
        return this.step;
    }

    public VariableNode getVariable()
    {
        return this.variable;
    }

    public boolean hasStep()
    {
        return this.step != null;
    }
}
