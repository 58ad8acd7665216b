/*
 * An error resolver that works on one report element at a time. It compares the element's alerters
 * against the document dictionary by ID and adds the raw element of each one the dictionary lacks.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.AbstractRSReportElement;
import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.internal.rom.IAlerterDict;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerter;

import java.util.Iterator;
import java.util.List;

/**
 * Adds to the document alerter dictionary the alerters of a report element
 * that are missing from it.
 */
public class AlerterDictResolver extends RSErrorResolver {
    @SuppressWarnings("rawtypes")
    public void handle(IReportElement elem) {

        IAlerterDict dict = elem.getSession().getDocument().getAlerterDict();
        // A document with no dictionary is left unchanged; no dictionary is created here.
        if( dict == null )
            return;
        AbstractRSReportElement rselem = RSManager.getElement(elem);

        List<IRSAlerter> rsalerters = rselem.getAlerters();

        for (Iterator iter = rsalerters.iterator(); iter.hasNext();) {
            IRSAlerter rsalerter = (IRSAlerter) iter.next();
            // Only RSAlerter instances are added, because the raw element is reached through
            // getWrapped. Any other IRSAlerter missing from the dictionary is skipped.
            if( dict.getAlerterByID(rsalerter.getID()) == null && rsalerter instanceof RSAlerter) {
                dict.getAlerters().add( ((RSAlerter)rsalerter).getWrapped() );
            }
        }

    }

    /**
     * handle records no errors, so there is nothing to raise here.
     */
    @Override
    public void throwExceptions() {
        // nothing
    }
}
