/*
 * Builds formula array values of group instances from the group tree. Subclasses fill the shared
 * element list in their constructors: ChildrenOf with a node's direct children, DescendantsOf with
 * every node below it. Each element pairs a tree node with the group identifier of the instance it
 * started from. An instance without a context node gives an empty array.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.evaluators.hierarchy;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.dpom.IContextNode;
import java.util.ArrayList;
import java.util.List;

/**
 * An array of group instance values.
 */
public class GroupInstanceArrayValue extends FormulaValue
{
    /**
     * Final and filled only during construction; no method here removes elements.
     */
    final List<GroupInstanceValue> elements = new ArrayList<GroupInstanceValue>();

    /**
     * The children of a group instance.
     */
    public static class ChildrenOf extends GroupInstanceArrayValue
    {
        public ChildrenOf(GroupInstanceValue nodeInstance) throws CrystalException
        {
            IContextNode node = nodeInstance.getContextNode();
            for (int i = 0; node != null && i < node.getNChildren(); ++i)
            {
                // Children are added in index order, each tagged with the parent instance's group
                // identifier rather than one of its own.
                this.elements.add(new GroupInstanceValue(nodeInstance.getGroupIdentifier(), node.getNthChildNode(i)));
            }
        }
    }

    /**
     * The descendants of a group instance, each before its own descendants.
     */
    public static class DescendantsOf extends GroupInstanceArrayValue
    {
        public DescendantsOf(GroupInstanceValue nodeInstance) throws CrystalException
        {
            this.addDescendants(nodeInstance.getGroupIdentifier(), nodeInstance.getContextNode());
        }

        private void addDescendants(String groupIdentifier, IContextNode node) throws CrystalException
        {
            // Depth-first preorder: a node with children A and C, where A has child B, yields A,
            // B, C. Recursion goes as deep as the tree does.
            for (int i = 0; node != null && i < node.getNChildren(); ++i)
            {
                IContextNode child = node.getNthChildNode(i);
                this.elements.add(new GroupInstanceValue(groupIdentifier, child));
                this.addDescendants(groupIdentifier, child);
            }
        }
    }

    public FormulaValueType getFormulaValueType()
    {
        return FormulaValueType.groupInstanceArray;
    }

    public ValueType getValueType()
    {
        return ValueType.unknown;
    }
}
