/*
 * Wraps one alerter item, which groups the conditions and actions of an alerter. Both lists are
 * movable lists over the raw element's lists and convert each entry through a wrapper handler, so
 * every action or condition comes back as its concrete wrapper type. getAlerter walks up to the
 * owning alerter, and clone copies the raw item before wrapping it.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.internal.rom.IAlerter;
import com.torvevia.rebean.wi.internal.rom.IAlerterItem;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerter;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterAction;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterCondition;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterItem;
import com.torvevia.rebean.wi.model.reportspec.MovableList;

import java.io.Serializable;

@WrapperOf(IAlerterItem.class)
public final class RSAlerterItem
    extends AbstractROMElementWrapper<IAlerterItem,RSAlerterItem>
    implements IRSAlerterItem,Serializable 
{
	private static final long serialVersionUID = 1L;

    public RSAlerterItem() {
    }

    public MovableList<IRSAlerterAction> getActions() {
        // A handler converter is used because actions come in cell and style kinds, and each needs
        // its own wrapper class.
        return ReportSpecCollectionUtils.conversionMovableList(IRSAlerterAction.class,
                RSManager.getConverter(AlerterActionWrapperHandler.class), getWrapped().getActionsList());
    }

    public MovableList<IRSAlerterCondition> getConditions() {
        // Conditions likewise come in simple and complex kinds, so AlerterConditionWrapperHandler
        // chooses the wrapper for each entry.
        return ReportSpecCollectionUtils.conversionMovableList(IRSAlerterCondition.class,
                RSManager.getConverter(AlerterConditionWrapperHandler.class), getWrapped().getConditionsList());
    }

    public IRSAlerter getAlerter() {
        IDesignElement alerter = getWrapped().getParentElement();
        // A null parent, or a parent that is not an alerter, yields null.
        if (alerter instanceof IAlerter) {
            return RSManager.getSimpleWrapper(RSAlerter.class, (IAlerter) alerter);
        }
        return null;
    }

    @Override
    public RSAlerterItem clone() {
        IAlerterItem alerteritem = RSManager.clone(getWrapped());
        return RSManager.getSimpleWrapper(RSAlerterItem.class, alerteritem);
    }
}
