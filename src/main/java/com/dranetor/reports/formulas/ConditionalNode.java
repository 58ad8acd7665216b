package com.dranetor.reports.formulas;

/**
 * A control flow node: if, select, while and for statements and their clauses.
 */
public class ConditionalNode extends ParentNode
{
    ExpressionNode condition;
    ExpressionNode statement;

    public ConditionalNode(ParentNode expressionTree, ExpressionNode[] children)
    {
        super(expressionTree, children);
    }

    public ExpressionNode getCondition()
    {
        return this.condition;
    }

    public ExpressionNode getStatement()
    {
        return this.statement;
    }

    public static ConditionalNode makeBeginConditionWhile(ConditionalNode expressionTree, ExpressionNode condition, ExpressionNode statements)
    {
        // TODO: behaviour
        return null;
    }

    public static ConditionalNode makeCaseClause(ConditionalNode expressionTree, ExpressionNode caseListNode, ExpressionNode statementsNode)
    {
        // TODO: behaviour
        return null;
    }

    public static ConditionalNode makeDefaultClause(ConditionalNode expressionTree, ExpressionNode statementsNode)
    {
        // TODO: behaviour
        return null;
    }

    public static ConditionalNode makeEndConditionWhile(ConditionalNode expressionTree, ExpressionNode statements, ExpressionNode condition)
    {
        // TODO: behaviour
        return null;
    }

    public static ConditionalNode makeForStatement(ConditionalNode expressionTree, ForConditionNode forConditionNode, ExpressionNode statementsNode)
    {
        // TODO: behaviour
        return null;
    }

    public static ConditionalNode makeIfClause(ConditionalNode expressionTree, ExpressionNode condition, ExpressionNode statements)
    {
        // TODO: behaviour
        return null;
    }

    public static ConditionalNode makeIfClause(ExpressionNode condition, ExpressionNode statements)
    {
        // TODO: behaviour
        return null;
    }

    public static ConditionalNode makeNoExitBeginConditionWhile(ConditionalNode expressionTree, ExpressionNode condition, ExpressionNode statements)
    {
        // TODO: behaviour
        return null;
    }

    public static ConditionalNode makeSelection(ConditionalNode expressionTree, ExpressionNode selectionExpressionNode, ParentNode parentNode)
    {
        // TODO: behaviour
        return null;
    }
}
