package com.dranetor.reports.formulas;

/**
 * The condition part of a for loop: its variable, start, end and step.
 */
public class ForConditionNode extends ParentNode
{
    private ExpressionNode end;
    private ExpressionNode start;
    private ExpressionNode step;
    private VariableNode variable;

    ForConditionNode(ForConditionNode expressionTree, VariableNode variableNode, ExpressionNode startNode, ExpressionNode endNode, ExpressionNode stepNode)
    {
        super((ParentNode) null, (ExpressionNode[]) null);
        this.variable = variableNode;
    }

    ExpressionNode getEnd()
    {
        return this.end;
    }

    ExpressionNode getStart()
    {
        return this.start;
    }

    ExpressionNode getStep()
    {
        return this.step;
    }

    VariableNode getVariable()
    {
        return this.variable;
    }

    boolean hasStep()
    {
        // TODO: behaviour
        return false;
    }
}
