/*
 * Base of childless expression nodes, made from a node type or from a template node and type.
 */
package com.dranetor.reports.formulas;

/**
 * An expression node without children.
 */
public abstract class LeafNode extends ExpressionNode
{
    LeafNode(ExpressionNodeType nodeType)
    {
        super(nodeType);
    }

    LeafNode(ExpressionNode template, ExpressionNodeType nodeType)
    {
        super(template, nodeType);
    }
}
