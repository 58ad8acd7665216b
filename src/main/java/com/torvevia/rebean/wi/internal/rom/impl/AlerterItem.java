/*
 * Keeps an alerter item's conditions and actions as two lists of parts, and the item adopts each
 * element added to either list.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IAlerterAction;
import com.torvevia.rebean.wi.internal.rom.IAlerterItem;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterCondition;

/**
 * Item of an alerter: the actions taken when its conditions hold.
 */
public class AlerterItem extends DesignElement implements IAlerterItem {

    private ChildList<IDataAlerterCondition> conditionsList = new ChildList<IDataAlerterCondition>(this);

    /**
     * Kept apart from the conditions, because the item itself links no action to any particular
     * condition.
     */
    private ChildList<IAlerterAction> actionsList = new ChildList<IAlerterAction>(this);

    public IList<IDataAlerterCondition> getConditionsList() {
        return conditionsList;
    }

    public IList<IAlerterAction> getActionsList() {
        return actionsList;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        conditionsList = copyList(conditionsList);
        actionsList = copyList(actionsList);
    }
}
