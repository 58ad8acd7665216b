/*
 * Describes one filter condition by an id, a type, an object key, an operator and a list of
 * compared values. Each setter only stores its value and moves the modification ticks up the
 * parent chain.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataFilterLeaf;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.model.reportspec.FilterOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterValue;

/**
 * Condition of a filter: an object of the dictionary, an operator and the values it compares with.
 */
public class DataFilterLeaf extends DesignElement implements IDataFilterLeaf {

    private String id;

    private String type;

    /**
     * The key is stored as given rather than adopted, so it is not hung under this leaf, and
     * copyParts leaves the copy sharing it.
     */
    private IObjectIdentifier key;

    private FilterOperator operator;

    private ChildList<FilterValue> filterValues = new ChildList<FilterValue>(this);

    public String getId() {
        return id;
    }

    public void setId(String text) {
        this.id = text;
        modified();
    }

    public String getType() {
        return type;
    }

    public void setType(String text) {
        this.type = text;
        modified();
    }

    public IObjectIdentifier getKey() {
        return key;
    }

    public void setKey(IObjectIdentifier objectIdentifier) {
        this.key = objectIdentifier;
        modified();
    }

    public FilterOperator getOperator() {
        return operator;
    }

    public void setOperator(FilterOperator filterOperator) {
        this.operator = filterOperator;
        modified();
    }

    public IList<FilterValue> getFilterValues() {
        return filterValues;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        // Values that are design elements are copied and held by the copy. Any other value is put
        // in the new list as the same object.
        filterValues = copyList(filterValues);
    }
}
