package com.torvevia.rebean.wi.impl.reportspec.pagesetting;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.IPageScaling;

import java.io.Serializable;

/**
 * Page scaling settings backed by ROM properties.
 * 
 * @Distribution This class should be Serializable.
 */
@PropertyBinding(ROMPropertyBinding.class)
@WrapperOf( { IProperties.class })
public class PageScaling extends AbstractROMPropertiesWrapper<IProperties, PageScaling>
        implements IPageScaling, Serializable
{

	private static final long serialVersionUID = 1L;

	/**
     * Returns the scaling factor.
     * 
     * @return int
     */
    @ROMPropertyName( "page-scaling-factor")
    public int getScalingFactor()
    {
        // The stored value must be an Integer: a null value throws NullPointerException when
        // unboxed, and any other type throws ClassCastException.
        Integer i = (Integer) getROMValue("page-scaling-factor");
        return i.intValue();
    }

    /**
     * Returns the page scaling tall
     * 
     * @return int # of pages high to scale
     */
    @ROMPropertyName( "page-scaling-tall")
    public int getScalingTall()
    {
        Integer i = (Integer) getROMValue("page-scaling-tall");
        return i.intValue();
    }

    /**
     * Returns the page scaling wide
     * 
     * @return int # of pages wide to scale
     */
    @ROMPropertyName( "page-scaling-wide")
    public int getScalingWide()
    {
        Integer i = (Integer) getROMValue("page-scaling-wide");
        return i.intValue();
    }

    /**
     * Sets the scaling factor
     * 
     * @param factor
     *            scaling factor
     */
    public void setScalingFactor(int factor)
    {
        // Boxing as Integer keeps the cast in getScalingFactor valid. The other setters do the
        // same for their getters.
        setROMValue("page-scaling-factor", new Integer(factor));
    }

    /**
     * Sets the page scaling tall
     * 
     * @param number # of pages high to scale
     */
    public void setScalingTall(int number)
    {
        setROMValue("page-scaling-tall", new Integer(number));
    }

    /**
     * Sets the page scaling wide
     * 
     * @param number # of pages wide to scale
     */
    public void setScalingWide(int number)
    {
        setROMValue("page-scaling-wide", new Integer(number));
    }

    // Tag names passed here match the @ROMPropertyName values on the getters, so a name changed in
    // one place must be changed in both.
    private Object getROMValue(String tagName)
    {
        return getWrapped().getPropertyByName(tagName).getValue();
    }

    private void setROMValue(String tagName, Object value)
    {
        getWrapped().setPropertyByName(tagName, value);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public PageScaling clone()
    {
        // Clones the wrapped ROM element through RSManager and wraps that copy, not the original
        // properties.
        IProperties copy = (IProperties) RSManager.clone((IDesignElement) getWrapped());
        return RSManager.getSimpleWrapper(PageScaling.class, copy);
    }
}
