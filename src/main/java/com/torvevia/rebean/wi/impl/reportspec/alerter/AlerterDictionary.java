/*
 * Wraps the document's alerter dictionary as a report-spec object. It exposes the alerters as
 * RSAlerter wrappers, a lookup by numeric ID, a deep copy, and a link back to the owning
 * document's report structure. Every read passes through RSManager, which turns the raw element
 * into its wrapper.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.common.util.objectconverter.AddableConversionCollection;
import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.internal.rom.IAlerterDict;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.model.reportspec.IAlerterDictionary;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerter;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;

import java.io.Serializable;
import java.util.Collection;

@WrapperOf(IAlerterDict.class)
public class AlerterDictionary 
extends  AbstractROMElementWrapper<IAlerterDict,AlerterDictionary>        
implements IAlerterDictionary,Serializable
{
	private static final long serialVersionUID = 1L;
	
    public AlerterDictionary() {
    }

    /**
     * The responsible document
     */
    public IRSReportStructure getReportStructure() {
        IDesignElement doc = getWrapped().getParentElement();
        // A null parent, or a parent that is not a document, yields null.
        if (doc instanceof IDocument) {
            return RSManager.getSimpleWrapper(RSReportStructure.class, (IDocument) doc);
        }
        return null;
    }

    /**
     * returns a clone version
     */
    @Override
    public AlerterDictionary clone() {
        IAlerterDict alertdict = RSManager.clone(getWrapped());
        // The copy is wrapped directly as AlerterDictionary, not through a handler that chooses
        // among subtypes.
        return RSManager.getSimpleWrapper(AlerterDictionary.class, alertdict);
    }

    /**
     * Returns the alerters of the alerter dictionary
     * @return collection of alerters
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Collection<IRSAlerter> getAlerters() {
        // The collection is built over the raw dictionary's own alerter list and converts each raw
        // alerter to an RSAlerter as it is read.
        return CollectionUtils.notNullCollection(
                new AddableConversionCollection(RSManager.getSimpleConverter(RSAlerter.class),
                        getWrapped().getAlerters()));
    }

    /**
     * get an alerter given its unique ID
     * @param id : the ID of the searched alerter
     * @return The searched alerter or null
     */
    public IRSAlerter getAlerterByID(int id) {
        // The raw dictionary performs the ID match, and whatever it returns is handed to
        // getSimpleWrapper as an RSAlerter.
        return RSManager.getSimpleWrapper(RSAlerter.class, getWrapped().getAlerterByID(id));
    }
}
