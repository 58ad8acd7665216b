/*
 * Style view over a report element itself, where the element's "style" property links it to a
 * dictionary style. getParent resolves that reference through RSManager.getStyle, and setParent
 * writes or removes it. getElement returns the element wrapper for the same IReportElement. The
 * parent handling mirrors DictStyle, with "style" in place of "parent-style".
 */
package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IReferenceValue;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.IStyle;
import com.torvevia.rebean.wi.model.reportspec.IDictStyle;
import com.torvevia.rebean.wi.model.reportspec.ILocalStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.sdk.core.contract.Check;

/**
 * Implementation of the ILocalStyle interface.
 * 
 */
@WrapperOf(IReportElement.class)
public final class LocalStyle extends AbstractStyle.T<IReportElement> implements ILocalStyle
{
    private static final long serialVersionUID = 1L;

    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.model.reportspec.ILocalStyle#getParent()
     */
    public DictStyle getParent()
    {
        // Returns null when the "style" property or its reference is absent; otherwise assumes it
        // holds a reference value that points at an IStyle.
        if (getWrapped().getPropertyByName("style") == null) {
            return null;
        }
        IReferenceValue reference = (IReferenceValue)getWrapped().getPropertyByName("style").
            getValue();
        if (reference == null) {
            return null;
        }
        IStyle style = (IStyle)reference.getDesignElement();
        return (DictStyle)RSManager.getStyle(style);
    }

    
    public void setParent(IDictStyle parent)
    {
    // A null parent clears the link; otherwise only a DictStyle is accepted, because its wrapped
    // IStyle is what gets stored.
    DictStyle s = Check.isInstanceOfOrNull(parent, DictStyle.class, "parent");
    if (s == null) {
        getWrapped().removePropertyByName("style");
    } else {
        // The raw IStyle is stored here, while getParent reads this property back as an
        // IReferenceValue.
        getWrapped().setPropertyByName("style", s.getWrapped());
    }
    }
    
    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.model.reportspec.ILocalStyle#getElement()
     */
    public IRSReportElement getElement()
    {
        // The element wrapper comes from RSManager for the same IReportElement that this style
        // wraps.
        return RSManager.getElement(getWrapped());
    }

}
