/*
 * Keeps the parts of a for loop's condition as the node's children in a fixed order: the variable
 * at 0, the start at 1, the end at 2 and, where one is given, the step at 3. The getters read them
 * back by that position.
 */
package com.dranetor.reports.formulas;

/**
 * The condition part of a for loop: its variable, start, end and step, as its children.
 */
public class ForConditionNode extends ParentNode
{
    ForConditionNode(VariableNode variableNode, ExpressionNode startNode, ExpressionNode endNode, ExpressionNode stepNode)
    {
        // A null step leaves three children rather than a null fourth child.
        super(ExpressionNodeType.ForCondition, stepNode == null ? new ExpressionNode[] {variableNode, startNode, endNode} : new ExpressionNode[] {variableNode, startNode, endNode, stepNode});
    }

    ForConditionNode(ForConditionNode expressionTree, VariableNode variableNode, ExpressionNode startNode, ExpressionNode endNode, ExpressionNode stepNode)
    {
        super(expressionTree, stepNode == null ? new ExpressionNode[] {variableNode, startNode, endNode} : new ExpressionNode[] {variableNode, startNode, endNode, stepNode});
    }

    public ExpressionNode getEnd()
    {
        return this.get(2);
    }

    public ExpressionNode getStart()
    {
        return this.get(1);
    }

    public ExpressionNode getStep()
    {
        return this.hasStep() ? this.get(3) : null;
    }

    public VariableNode getVariable()
    {
        return (VariableNode) this.get(0);
    }

    public boolean hasStep()
    {
        // Only a step given to a constructor makes a fourth child, so for three children getStep
        // answers null.
        return this.size() > 3;
    }
}
