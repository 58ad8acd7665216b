/*
 * Forms the inner nodes of a filter tree: an operator combines the components in its child list,
 * which may be leaves or further nodes. Copying a node copies each child that is a design element,
 * and with it the subtree beneath.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataFilterComponent;
import com.torvevia.rebean.wi.internal.rom.IDataFilterNode;
import com.torvevia.rebean.wi.model.reportspec.FilterCombinationOperator;

/**
 * Node of a filter's tree that combines its children by an operator.
 */
public class DataFilterNode extends DesignElement implements IDataFilterNode {

    private FilterCombinationOperator operator;

    /**
     * The list is owned by this node. It can hold both leaves and nodes, since its type is the
     * shared component interface.
     */
    private ChildList<IDataFilterComponent> children = new ChildList<IDataFilterComponent>(this);

    public FilterCombinationOperator getOperator() {
        return operator;
    }

    public void setOperator(FilterCombinationOperator filterCombinationOperator) {
        this.operator = filterCombinationOperator;
        modified();
    }

    public IList<IDataFilterComponent> getChildren() {
        return children;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        children = copyList(children);
    }
}
