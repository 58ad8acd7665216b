package com.dranetor.reports.formulas;

/**
 * A control flow node: if, select, while and for statements and their clauses. Its condition
 * and statement are children: the condition first, but last in a loop that tests after its
 * statements; a default clause has its statement only.
 */
public class ConditionalNode extends ParentNode
{
    public ConditionalNode(ParentNode expressionTree, ExpressionNode[] children)
    {
        super(expressionTree, children);
    }

    ConditionalNode(ExpressionNodeType nodeType, ExpressionNode... children)
    {
        super(nodeType, children);
    }

    /**
     * A node like the template with the children given, in the order given.
     */
    private static ConditionalNode make(ParentNode template, ExpressionNode... children)
    {
        return new ConditionalNode(template, children);
    }

    public ExpressionNode getCondition()
    {
        switch (this.nodeType)
        {
        case DefaultClause:
            return null;
        case EndConditionWhile:
            return this.get(1);
        default:
            return this.get(0);
        }
    }

    public ExpressionNode getStatement()
    {
        switch (this.nodeType)
        {
        case DefaultClause:
        case EndConditionWhile:
            return this.get(0);
        default:
            return this.get(1);
        }
    }

    public static ConditionalNode makeBeginConditionWhile(ConditionalNode expressionTree, ExpressionNode condition, ExpressionNode statements)
    {
        return make(expressionTree, condition, statements);
    }

    public static ConditionalNode makeCaseClause(ConditionalNode expressionTree, ExpressionNode caseListNode, ExpressionNode statementsNode)
    {
        return make(expressionTree, caseListNode, statementsNode);
    }

    public static ConditionalNode makeDefaultClause(ConditionalNode expressionTree, ExpressionNode statementsNode)
    {
        return make(expressionTree, statementsNode);
    }

    /**
     * A loop that tests its condition after its statements, as its children are ordered.
     */
    public static ConditionalNode makeEndConditionWhile(ConditionalNode expressionTree, ExpressionNode statements, ExpressionNode condition)
    {
        return make(expressionTree, statements, condition);
    }

    public static ConditionalNode makeForStatement(ConditionalNode expressionTree, ForConditionNode forConditionNode, ExpressionNode statementsNode)
    {
        return make(expressionTree, forConditionNode, statementsNode);
    }

    public static ConditionalNode makeIfClause(ConditionalNode expressionTree, ExpressionNode condition, ExpressionNode statements)
    {
        return make(expressionTree, condition, statements);
    }

    public static ConditionalNode makeIfClause(ExpressionNode condition, ExpressionNode statements)
    {
        return new ConditionalNode(ExpressionNodeType.IfClause, condition, statements);
    }

    public static ConditionalNode makeNoExitBeginConditionWhile(ConditionalNode expressionTree, ExpressionNode condition, ExpressionNode statements)
    {
        return make(expressionTree, condition, statements);
    }

    public static ConditionalNode makeSelection(ConditionalNode expressionTree, ExpressionNode selectionExpressionNode, ParentNode parentNode)
    {
        return make(expressionTree, selectionExpressionNode, parentNode);
    }
}
