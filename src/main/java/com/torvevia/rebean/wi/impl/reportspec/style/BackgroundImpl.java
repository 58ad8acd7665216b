package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.BackgroundHAlign;
import com.torvevia.rebean.wi.model.reportspec.BackgroundImageType;
import com.torvevia.rebean.wi.model.reportspec.BackgroundType;
import com.torvevia.rebean.wi.model.reportspec.BackgroundVAlign;
import com.torvevia.rebean.wi.model.reportspec.FillType;
import com.torvevia.rebean.wi.model.reportspec.IBackground;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.rebean.wi.model.reportspec.Unit;

import java.io.Serializable;

/**
 * This class is a convenience class aggregating the common methods
 * for the Background classes. Other Background classes should
 * extend this one.
 * 
 * NOTE: These Background classes MUST initialize with the correct fill type
 * otherwise the background image type will be incorrect.
 */
@PropertyBinding(ROMPropertyBinding.class)
public abstract class BackgroundImpl<S extends BackgroundImpl<S>> 
    extends AbstractROMPropertiesWrapper<IProperties, S> implements IBackground, Serializable
{
    
    private static final long serialVersionUID = 1L;
    

    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.model.reportspec.IBackground#getFillType()
     */
    @ROMPropertyName("background-fill")
    public FillType getFillType()
    {
        return (FillType)getROMValue("background-fill");
    }

    
    /**
     * Changing the fill type changes what getBackgroundImageType reports, even though the URL
     * stays the same.
     */
    public void setFillType(FillType filltype)
    {
        setROMValue("background-fill", filltype);
    }
    
    
    /**
     * Returns the height in metric units, or 0 if none is set.
     */
    @ROMPropertyName("background-inner-height")
    public int getHeight()
    {
        Unit size = (Unit)getROMValue("background-inner-height");
        // An unset size reads as 0, so callers cannot tell it apart from an explicit zero.
        return size == null ? 0 : size.getMetricValue();
    }

    
    /**
     * Sets the height, given in metric units.
     */
    public void setHeight(int height)
    {
        // Always stored as a metric Unit, matching the getter, which reads the value back through
        // getMetricValue.
        Unit unit = new Unit(height, Unit.UnitType.metric);
        setROMValue("background-inner-height", unit);
    }
    

    /**
     * Returns the width in metric units, or 0 if none is set.
     */
    @ROMPropertyName("background-inner-width")
    public int getWidth()
    {
        Unit size = (Unit)getROMValue("background-inner-width");
        return size == null ? 0 : size.getMetricValue();        
    }

    
    /**
     * Sets the width, given in metric units.
     */
    public void setWidth(int width)
    {
        // Same rule as setHeight: the width is stored as a metric Unit.
        Unit unit = new Unit(width, Unit.UnitType.metric);
        setROMValue("background-inner-width", unit);
    }
    
    
    /**
     * Returns the value of the property with the given name.
     */
    protected Object getROMValue(String tagName)
    {
        // Assumes the named property exists on the wrapped element. Its value may still be null,
        // which the size getters and getBackgroundImageType check for.
        return getWrapped().getPropertyByName(tagName).getValue();
    }
    
    
    /**
     * Sets the value of the property with the given name to the given value.
     */
    protected void setROMValue(String tagName, Object value)
    {
        getWrapped().setPropertyByName(tagName, value);
    }
    
    
    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.model.reportspec.IBackground#getColor()
     */
    @ROMPropertyName("background-color")
    public RGBColor getColor()
    {
        return (RGBColor)getROMValue("background-color");
    }
    
    public void setColor(RGBColor color)
    {
        setROMValue("background-color",color);
    }

    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.model.reportspec.IBackground#getName()
     */
    @ROMPropertyName("background-name")
    public String getName()
    {
        return (String)getROMValue("background-name");
    }
    
    public void setName(String name)
    {
        setROMValue("background-name", name);
    }
    
    
    @ROMPropertyName("background-h-align")
    public BackgroundHAlign getHorizontalAlignment()
    {
        return (BackgroundHAlign)getROMValue("background-h-align");
    }


    @ROMPropertyName("background-type")
    public BackgroundType getTiletype()
    {
        return (BackgroundType)getROMValue("background-type");
    }

    
    /* (non-Javadoc)
     * @see com.torvevia.rebean.wi.model.reportspec.IBackground#getUrl()
     */
    @ROMPropertyName("background-image")
    public String getUrl()
    {
        return (String)getROMValue("background-image");
    }


    /**
     * @see com.torvevia.rebean.wi.model.reportspec.IBackground#getVerticalAlignment()
     */
    @ROMPropertyName("background-v-align")
    public BackgroundVAlign getVerticalAlignment()
    {
        return (BackgroundVAlign)getROMValue("background-v-align");
    }
    
    public void setHorizontalAlignment(BackgroundHAlign halign)
    {
        setROMValue("background-h-align",halign);
    }
    
    
    
    public void setTiletype(BackgroundType tiletype)
    {
        setROMValue("background-type",tiletype);
    }
    
    
    public void setUrl(String url)
    {
        setROMValue("background-image",url);
    }
    
    public void setVerticalAlignment(BackgroundVAlign valign)
    {
        setROMValue("background-v-align",valign);
    }
    
    /**
     * Determines the BackgroundImageType of this background. FillType of NONE, COLOR, and SKIN return
     * BackgroundImageType of NONE, NONE, and SKIN respectively. For any other FillType
     * the BackgroundImageType is determined by the URL string. If it is a URL string with the "bores://" prefix
     * it is an EMBEDDED image; otherwise it is an URL.
     */
    public final BackgroundImageType getBackgroundImageType()
    {
        
        // The fill type is checked first, so subclasses must set it in postInitializer. The URL is
        // consulted only for fill types other than NONE, COLOR and SKIN.
        switch(getFillType())
        {
            case NONE:
                return BackgroundImageType.NONE;
            case COLOR:
                return BackgroundImageType.NONE;
            case SKIN:
                return BackgroundImageType.SKIN;
            default:
            {    
                String url = getUrl();
                if((url!= null) && url.startsWith("bores://"))
                    return BackgroundImageType.EMBEDDED;
                else
                    return BackgroundImageType.URL;
            }
        }
    }
    
    /**
     * Gives the caller an independent copy of this object
     */
    @Override
    abstract public BackgroundImpl<S> clone();
    
}
