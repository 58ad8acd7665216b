/*
 * Wraps an IAlternateStyle element as a style that is applied at a set frequency along an axis.
 * The frequency is read and written directly as the "alternate-style-frequency" property of the
 * wrapped element, and the axis is found from the element's parent. Parent styles are refused in
 * both directions, so an alternate style never joins a dictionary parent chain. Cloning goes
 * through RSManager, so the copy's wrapper is whatever RSManager.getStyle maps the copied element
 * to.
 */
package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.RSAxis;
import com.torvevia.rebean.wi.internal.rom.IAlternateStyle;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.model.reportspec.IDictStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSAlternateStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;

@WrapperOf(IAlternateStyle.class)
public class AlternateStyle extends AbstractStyle.T<IAlternateStyle> implements IRSAlternateStyle
{
    private static final long serialVersionUID = 1L;

    /**
     * @see com.torvevia.rebean.wi.model.reportspec.IRSAlternateStyle#getParent()
     */
    public DictStyle getParent()
    {
        // Always throws, like setParent, so callers walking parent chains must not pass through an
        // alternate style.
        throw new UnsupportedOperationException();
    }


    /**
     * @see com.torvevia.rebean.wi.model.reportspec.IRSAlternateStyle#setParent(com.torvevia.rebean.wi.model.reportspec.IDictStyle)
     */
    public void setParent(IDictStyle parent)
    {
        throw new UnsupportedOperationException("Can't set parent for an alternative style.");
    }


    /**
     * @see com.torvevia.rebean.wi.model.reportspec.IRSAlternateStyle#getAlternateFrequency()
     */
    public int getAlternateFrequency()
    {
        // The stored value is cast to Integer and unboxed; setAlternateFrequency keeps that cast
        // valid by always storing Integer.valueOf(frequency).
        return (Integer)getWrapped().getPropertyByName("alternate-style-frequency").getValue();
    }


    /**
     * @see com.torvevia.rebean.wi.model.reportspec.IRSAlternateStyle#setAlternateFrequency(int)
     */
    public void setAlternateFrequency(int frequency)
    {
        getWrapped().setPropertyByName("alternate-style-frequency", Integer.valueOf(frequency));
    }


    /**
     * @see com.torvevia.rebean.wi.model.reportspec.IRSAlternateStyle#getAxis()
     */
    public IRSAxis getAxis()
    {
        // Only a parent that is an IAxis yields an axis wrapper; any other parent element gives
        // null.
        IDesignElement element = getWrapped().getParentElement();
        if (element instanceof IAxis)
            return RSManager.getSimpleWrapper(RSAxis.class, ((IAxis)element));
        else
            return null;
    }
    

    /**
     * Gets a cloned version of this AlternateStyle.
     * The created instance will have the same properties 
     * that this instance does.
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public AlternateStyle clone()
    {
        // The wrapped element is cloned first, then RSManager.getStyle supplies the wrapper for
        // the copy, and the cast assumes it maps an IAlternateStyle to AlternateStyle.
        IAlternateStyle copy = RSManager.clone(getWrapped());
        return (AlternateStyle)RSManager.getStyle(copy);
    }

}
