/*
 * Wraps one alerter definition: its numeric ID, its localized name and description, its ordered
 * items, and the dictionary that holds it. Name and description are read and written on the
 * wrapped element by property name as LocalizedLabel values. Items come back as a movable list
 * that converts each raw item to an RSAlerterItem.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.internal.rom.IAlerter;
import com.torvevia.rebean.wi.internal.rom.IAlerterDict;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.model.reportspec.IAlerterDictionary;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerter;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterItem;
import com.torvevia.rebean.wi.model.reportspec.LocalizedLabel;
import com.torvevia.rebean.wi.model.reportspec.MovableList;

import java.io.Serializable;

@WrapperOf(IAlerter.class)
public class RSAlerter 
extends AbstractROMElementWrapper<IAlerter,RSAlerter> 
implements IRSAlerter,Serializable 
{
	private static final long serialVersionUID = 1L;

    public RSAlerter() {
    }

    public int getID() {
        return getWrapped().getID();
    }

    public String getName() {
        // The value is cast to LocalizedLabel, so a value of another type throws
        // ClassCastException and a null value fails at getCaption. The same holds for the
        // description.
        LocalizedLabel label = (LocalizedLabel) getWrapped().getPropertyByName("name").getValue();
        return label.getCaption();
    }

    public void setName(String name) {
        // The plain text is wrapped in a new LocalizedLabel, which replaces the stored label
        // rather than editing it.
        getWrapped().setPropertyByName("name", new LocalizedLabel(name));
    }

    public String getDescription() {
        LocalizedLabel label = (LocalizedLabel) getWrapped().getPropertyByName("description").getValue();
        return label.getCaption();
    }

    public void setDescription(String descr) {
        LocalizedLabel label = new LocalizedLabel(descr);
        getWrapped().setPropertyByName("description", label);
    }

    public MovableList<IRSAlerterItem> getAlerterItems() {
        // Each raw alerter item is converted to an RSAlerterItem wrapper, and the list can be
        // reordered through MovableList.
        return ReportSpecCollectionUtils.conversionMovableList(IRSAlerterItem.class, RSManager.getSimpleConverter(RSAlerterItem.class), 
                getWrapped().getAlerterItems());
    }

    public IAlerterDictionary getDictionary() {
        IDesignElement dict = getWrapped().getParentElement();
        // A null parent, or a parent that is not a dictionary, yields null.
        if (dict instanceof IAlerterDict) {
            return RSManager.getSimpleWrapper(AlerterDictionary.class, (IAlerterDict) dict);
        }
        return null;
    }

    @Override
    public RSAlerter clone() {
        // The raw alerter is copied before wrapping, so the returned wrapper holds a different
        // element from this one.
        IAlerter alerter = RSManager.clone(getWrapped());
        return RSManager.getSimpleWrapper(RSAlerter.class, alerter);
    }
}
