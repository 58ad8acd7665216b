package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IAlerter;
import com.torvevia.rebean.wi.internal.rom.IAlerterItem;

/**
 * Alerter of the document's alerter dictionary, which gives it its id: its items each pair conditions with actions.
 */
public class Alerter extends Properties implements IAlerter {

    private int iD;

    private ChildList<IAlerterItem> alerterItems = new ChildList<IAlerterItem>(this);

    public int getID() {
        return iD;
    }

    void setID(int id) {
        this.iD = id;
    }

    public IList<IAlerterItem> getAlerterItems() {
        return alerterItems;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        alerterItems = copyList(alerterItems);
    }
}
