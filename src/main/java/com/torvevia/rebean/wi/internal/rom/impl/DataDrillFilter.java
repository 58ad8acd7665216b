package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataDrillFilter;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;

/**
 * Filter of a drill: an object of the dictionary and the value it is drilled on.
 */
public class DataDrillFilter extends DesignElement implements IDataDrillFilter {

    private IObjectIdentifier key;

    private String value;

    public IObjectIdentifier getKey() {
        return key;
    }

    public void setKey(IObjectIdentifier key) {
        this.key = key;
        modified();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        this.value = text;
        modified();
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
