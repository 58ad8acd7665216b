/*
 * Background with no fill. Its size always reads 0 whatever the properties hold. Every
 * IEmptyBackground counts as equal to it, and its hash is a constant 0, which is consistent with
 * that equality. postInitializer writes the fill type NONE, so getBackgroundImageType gives NONE.
 */
package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.FillType;
import com.torvevia.rebean.wi.model.reportspec.IEmptyBackground;

@WrapperOf(IProperties.class)
@PropertyBinding(ROMPropertyBinding.class)
public class EmptyBackgroundImpl extends BackgroundImpl<EmptyBackgroundImpl>
    implements IEmptyBackground
{
    
    private static final long serialVersionUID = 1L;
    
    @ROMPropertyName("background-inner-height")
    @Override
    public int getHeight()
    {
        // The stored inner height is ignored, so sizes can never make two empty backgrounds
        // differ.
        return 0;
    }
    @ROMPropertyName("background-inner-width")
    @Override
    public int getWidth()
    {
        return 0;
    }
    
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        // All IEmptyBackground objects are equal, so a hash set holding only EmptyBackgroundImpl
        // objects keeps at most one.
        if(o instanceof IEmptyBackground)
            return true;
        else
            return false;
    }

    @Override
    public int hashCode()
    {
        return 0;
    }

    @Override
    public void postInitializer()
    {
        // The fill type is written after the base initialisation, so NONE is the value left.
        super.postInitializer();
        //now set the type so we are sure what it is.
        setROMValue("background-fill", FillType.NONE);
    }

    /**
     * Gets a cloned version of this EmptyBackgroundImpl. 
     * The created instance will have the same properties 
     * that this instance does. 
     * 
     * @see java.lang.Object#clone()
     **/    
    @Override
    public EmptyBackgroundImpl clone() 
    {
        // The copied properties are wrapped as a new EmptyBackgroundImpl.
        IProperties copy = (IProperties)RSManager.clone((IDesignElement)getWrapped());
        return RSManager.getSimpleWrapper(EmptyBackgroundImpl.class, copy);
    }
    
}
