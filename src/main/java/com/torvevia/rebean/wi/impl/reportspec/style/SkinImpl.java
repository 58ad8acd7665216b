/*
 * Skin background over ROM properties, identified by name. It is equal to any ISkinBackground with
 * the same name, url, size, alignments and tile type; colour is left out. hashCode folds in the
 * same fields, so two equal SkinImpl objects hash alike. postInitializer writes the fill type
 * SKIN, which gives the image type SKIN. BitmapColorBackgroundImpl.getBitmapBackground returns
 * this view when a background name is set.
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
import com.torvevia.rebean.wi.model.reportspec.ISkinBackground;

@WrapperOf(IProperties.class)
@PropertyBinding(ROMPropertyBinding.class)
public class SkinImpl extends BackgroundImpl<SkinImpl>
    implements ISkinBackground
{
    private static final long serialVersionUID = 1L;
    
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        // Other ISkinBackground implementations can also be equal to this one.
        if(o instanceof ISkinBackground)
        {
            ISkinBackground b = (ISkinBackground)o;
            return(
            Cmp.equals(b.getName(), getName()) &&
            Cmp.equals(b.getUrl(), getUrl()) &&
            b.getHeight() == getHeight() &&
            b.getWidth() == getWidth() &&
            Cmp.equals(b.getVerticalAlignment(),getVerticalAlignment()) &&       
            Cmp.equals(b.getHorizontalAlignment(),getHorizontalAlignment()) &&
            Cmp.equals(b.getTiletype(),getTiletype())
            );
        }
        else
            return false;
    }
    
    @Override
    public int hashCode()
    {
        // Example: name and url null, height 0, width 4, alignments and tile type null gives 0, 0,
        // 0, 4, 148, 5476, 202612.
        int i = getName() == null ? 0 : getName().hashCode();
        i = i*37 + (getUrl() == null ? 0 : getUrl().hashCode());
        i = i*37 + getHeight();
        i = i*37 + getWidth();
        // Enums contribute their ordinal, so the hash depends on the order in which the constants
        // are declared.
        i = i*37 + (getVerticalAlignment() == null ? 0 : getVerticalAlignment().ordinal());
        i = i*37 + (getHorizontalAlignment() == null ? 0 : getHorizontalAlignment().ordinal());   
        i = i*37 + (getTiletype() == null ? 0 : getTiletype().ordinal());                  
        return i;
    }
    

    @Override
    public void postInitializer()
    {
        // The fill type is written after the base initialisation, so SKIN is the value left.
        super.postInitializer();    
        //now set the type so we are sure what it is.
        setROMValue("background-fill", FillType.SKIN);
    }

    /**
     * Gets a cloned version of this SkinImpl. 
     * The created instance will have the same properties 
     * that this instance does. 
     * 
     * @see java.lang.Object#clone()
     **/
    
    @Override
    public SkinImpl clone() 
    {
        // The properties returned by RSManager.clone are wrapped as a new SkinImpl.
        IProperties copy = (IProperties)RSManager.clone((IDesignElement)getWrapped());
        return RSManager.getSimpleWrapper(SkinImpl.class, copy);
    }
    
}
