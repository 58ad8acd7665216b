package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValueType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An expression node with an ordered list of children.
 */
public class ParentNode extends ExpressionNode implements Cloneable
{
    private List<ExpressionNode> children = new ArrayList<ExpressionNode>();

    ParentNode(ExpressionNodeType nodeType)
    {
        super(nodeType);
    }

    public ParentNode(ExpressionNodeType nodeType, ExpressionNode[] children)
    {
        super(nodeType);
        this.children.addAll(Arrays.asList(children));
    }

    /**
     * A node of the given type, without children, at the place of the template node.
     */
    ParentNode(ExpressionNode template, ExpressionNodeType nodeType)
    {
        super(template, nodeType);
    }

    /**
     * A copy of the template node with other children.
     */
    ParentNode(ParentNode template, ExpressionNode[] children)
    {
        this(template, Arrays.asList(children));
    }

    ParentNode(ParentNode template, List<ExpressionNode> children)
    {
        super(template, template.nodeType);
        this.children.addAll(children);
    }

    public int size()
    {
        return this.children.size();
    }

    public ExpressionNode get(int index)
    {
        return this.children.get(index);
    }

    public void set(int index, ExpressionNode child)
    {
        this.children.set(index, child);
    }

    public void add(ExpressionNode child)
    {
        this.children.add(child);
    }

    public void remove(int index)
    {
        this.children.remove(index);
    }

    /**
     * Adds the node; a node of the given type gives its children instead, so that nested arrays
     * are flattened.
     */
    public void addChildren(ExpressionNodeType nodeType, ExpressionNode node)
    {
        if (node.nodeType == nodeType && node instanceof ParentNode)
        {
            this.children.addAll(((ParentNode)node).children);
        }
        else
        {
            this.children.add(node);
        }
    }

    /**
     * A node like this one, of its class and with its operation, variable or function, without
     * children.
     */
    public ParentNode copyNoChildren()
    {
        try
        {
            ParentNode copy = (ParentNode) this.clone();
            copy.children = new ArrayList<ExpressionNode>();
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts these children in place of the node's children.
     */
    void setChildren(List<ExpressionNode> children)
    {
        this.children = new ArrayList<ExpressionNode>(children);
    }

    void setFormulaValueType(FormulaValueType formulaValueType)
    {
        this.formulaValueType = formulaValueType;
    }
}
