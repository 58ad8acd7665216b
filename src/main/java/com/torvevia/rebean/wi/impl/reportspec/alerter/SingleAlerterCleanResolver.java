package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IAlerterDict;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerter;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;

import java.util.Iterator;
import java.util.List;

/*
 * Removes from a report element the alerters that are not in the
 * document alerter dictionary.
 */
public class SingleAlerterCleanResolver extends RSErrorResolver {

    public void handle(IReportElement elem) {

        IAlerterDict dict = elem.getSession().getDocument().getAlerterDict();
        // With no dictionary there is nothing to check against, so the element keeps all its
        // alerters.
        if (dict == null)
            return;
        IRSReportElement rselem = RSManager.getElement(elem);

        List<IRSAlerter> alerters = rselem.getAlerters();

        // drop the alerters that are missing from the dictionary
        for (Iterator<IRSAlerter> iter = alerters.iterator(); iter.hasNext();) {
            IRSAlerter alerter = iter.next();
            int id = alerter.getID();
            // Removal goes through the iterator, so the list can change during the walk without a
            // ConcurrentModificationException.
            if (dict.getAlerterByID(id) == null)
                iter.remove();
        }
    }

    /**
     * Nothing is raised here; this resolver only removes entries.
     */
    @Override
    public void throwExceptions() {
        // nothing
    }
}
