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

    /**
     * A node like the template with the condition and the statement given, as its children in
     * the order given.
     */
    private static ConditionalNode make(ParentNode template, ExpressionNode condition, ExpressionNode statement, ExpressionNode... children)
    {
        ConditionalNode node = new ConditionalNode(template, children);
        node.condition = condition;
        node.statement = statement;
        return node;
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
        return make(expressionTree, condition, statements, condition, statements);
    }

    public static ConditionalNode makeCaseClause(ConditionalNode expressionTree, ExpressionNode caseListNode, ExpressionNode statementsNode)
    {
        return make(expressionTree, caseListNode, statementsNode, caseListNode, statementsNode);
    }

    public static ConditionalNode makeDefaultClause(ConditionalNode expressionTree, ExpressionNode statementsNode)
    {
        return make(expressionTree, null, statementsNode, statementsNode);
    }

    /**
     * A loop that tests its condition after its statements, as its children are ordered.
     */
    public static ConditionalNode makeEndConditionWhile(ConditionalNode expressionTree, ExpressionNode statements, ExpressionNode condition)
    {
        return make(expressionTree, condition, statements, statements, condition);
    }

    public static ConditionalNode makeForStatement(ConditionalNode expressionTree, ForConditionNode forConditionNode, ExpressionNode statementsNode)
    {
        return make(expressionTree, forConditionNode, statementsNode, forConditionNode, statementsNode);
    }

    public static ConditionalNode makeIfClause(ConditionalNode expressionTree, ExpressionNode condition, ExpressionNode statements)
    {
        return make(expressionTree, condition, statements, condition, statements);
    }

    public static ConditionalNode makeIfClause(ExpressionNode condition, ExpressionNode statements)
    {
        return make(new ParentNode(ExpressionNodeType.IfClause), condition, statements, condition, statements);
    }

    public static ConditionalNode makeNoExitBeginConditionWhile(ConditionalNode expressionTree, ExpressionNode condition, ExpressionNode statements)
    {
        return make(expressionTree, condition, statements, condition, statements);
    }

    public static ConditionalNode makeSelection(ConditionalNode expressionTree, ExpressionNode selectionExpressionNode, ParentNode parentNode)
    {
        return make(expressionTree, selectionExpressionNode, parentNode, selectionExpressionNode, parentNode);
    }
}
