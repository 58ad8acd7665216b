/*
 * Keeps the alerters of a document as a list of parts and finds them by id. When an alerter with
 * id 0 is adopted, adopt gives it the next free id.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IAlerter;
import com.torvevia.rebean.wi.internal.rom.IAlerterDict;

/**
 * The document's dictionary of alerters, which report elements name by their ids. An alerter added without an id gets
 * the next one.
 */
public class AlerterDict extends DesignElement implements IAlerterDict {

    private ChildList<IAlerter> alerters = new ChildList<IAlerter>(this);

    public IList<IAlerter> getAlerters() {
        return alerters;
    }

    public IAlerter getAlerterByID(int index) {
        // A linear scan that returns the first alerter with that id, or null when none has it.
        for (IAlerter alerter : alerters) {
            if (alerter.getID() == index) {
                return alerter;
            }
        }
        return null;
    }

    @Override
    protected <T> T adopt(T element) {
        if (element instanceof Alerter && ((Alerter) element).getID() == 0) {
            // Example: with ids 2 and 5 already present, the newcomer gets 6, and in an empty dict
            // it gets 1. ChildList adds the element before adopting it, so the newcomer is already
            // in the list, but its 0 never raises max.
            int max = 0;
            for (IAlerter alerter : alerters) {
                max = Math.max(max, alerter.getID());
            }
            ((Alerter) element).setID(max + 1);
        }
        return super.adopt(element);
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        alerters = copyList(alerters);
    }
}
