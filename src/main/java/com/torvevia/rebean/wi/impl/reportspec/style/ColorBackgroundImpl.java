/*
 * Colour-only background over a ROM property set. Equality and hashing use only colour, height and
 * width, and postInitializer fixes the fill type to COLOR, so
 * BackgroundImpl.getBackgroundImageType reports NONE. A clone wraps RSManager's copy of the
 * properties in a new ColorBackgroundImpl.
 */
package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.FillType;
import com.torvevia.rebean.wi.model.reportspec.IColorBackground;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;

@WrapperOf(IProperties.class)
@PropertyBinding(ROMPropertyBinding.class)
public class ColorBackgroundImpl extends BackgroundImpl<ColorBackgroundImpl>
    implements IColorBackground
{
   
    private static final long serialVersionUID = 1L;
    
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        // Any IColorBackground implementation can be equal to this one; url, alignment, tile type
        // and name are ignored.
        if(o instanceof IColorBackground)
        {
            IColorBackground b = (IColorBackground)o;
            return(
            Cmp.equals(b.getColor(), getColor()) &&
            b.getHeight() == getHeight() &&
            b.getWidth() == getWidth()
                );
        }
        else
            return false;
    }
    
    @Override
    public int hashCode()
    {
        RGBColor color = getColor();
        int i = color == null ? 0 : color.hashCode();
        // Example: colour null, height 2 and width 3 give 0, then 2, then 2*37+3 = 77.
        i = i*37 + getHeight();
        i = i*37 + getWidth();
        return i;
    }
    

    @Override
    public void postInitializer()
    {
        // Setting the fill type after the base initialisation leaves COLOR as the final value.
        super.postInitializer();
        //now set the type so we are sure what it is.
        setROMValue("background-fill", FillType.COLOR);
    }
    
    /**
     * Gets a cloned version of this ColorBackgroundImpl.
     * The created instance will have the same properties 
     * that this instance does.
     *
     * @see java.lang.Object#clone() 
     */    
    @Override
    public ColorBackgroundImpl clone()
    {
        IProperties copy = (IProperties)RSManager.clone((IDesignElement)getWrapped());
        return RSManager.getSimpleWrapper(ColorBackgroundImpl.class, copy);
    }

}
