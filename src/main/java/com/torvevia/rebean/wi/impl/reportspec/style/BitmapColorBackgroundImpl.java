/*
 * Presents a ROM property set as a background that combines a bitmap with a colour.
 * getBitmapBackground picks its view from the background-name property: a non-empty name gives a
 * SkinImpl over the same wrapped properties, otherwise a UrlImageImpl. setBitmapBackground writes
 * the image, tiling, alignment and name properties so that this choice follows the kind of
 * background given. equals and hashCode take the skin name through that same view and add url,
 * size, alignments, tile type and colour. postInitializer stamps the fill type BITMAPANDCOLOR,
 * which sends BackgroundImpl.getBackgroundImageType to its URL-based branch.
 */
package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.FillType;
import com.torvevia.rebean.wi.model.reportspec.IBitmapBackground;
import com.torvevia.rebean.wi.model.reportspec.IBitmapColorBackground;
import com.torvevia.rebean.wi.model.reportspec.ISkinBackground;
import com.torvevia.sdk.core.contract.Check;

@WrapperOf(IProperties.class)
@PropertyBinding(ROMPropertyBinding.class)
public class BitmapColorBackgroundImpl extends BackgroundImpl<BitmapColorBackgroundImpl>
    implements IBitmapColorBackground
{
    private static final long serialVersionUID = 1L;

    /**
     * Returns a skin background if a background name is set, otherwise a URL image background.
     */
    public IBitmapBackground getBitmapBackground() 
    {    
        String name = (String)getWrapped().getPropertyByName("background-name").getValue();    
        // Both views are built over this object's own wrapped properties, not over a copy made
        // here.
        if(!Strings.isEmpty(name))
            return RSManager.getSimpleWrapper(SkinImpl.class, getWrapped());

       return RSManager.getSimpleWrapper(UrlImageImpl.class, getWrapped());
    }

   
    public void setBitmapBackground(IBitmapBackground background) 
    {
        Check.isNotNull(background, "background");
        // Only the image fields are copied from the given view; this background's size, colour and
        // fill type stay as they are.
        getWrapped().setPropertyByName("background-image", background.getUrl());
        getWrapped().setPropertyByName("background-type", background.getTiletype());
        getWrapped().setPropertyByName("background-h-align",background.getHorizontalAlignment());
        getWrapped().setPropertyByName("background-v-align",background.getVerticalAlignment());
        // The name is copied only from skin backgrounds. For other backgrounds the
        // background-name is cleared, so getBitmapBackground returns the URL image view.
        if (background instanceof ISkinBackground)
        {
            String skName = ((ISkinBackground) background).getName();
            getWrapped().setPropertyByName("background-name", skName);
        }
        else
            getWrapped().setPropertyByName("background-name", "");
    }
    
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        // Only BitmapColorBackgroundImpl instances can compare equal, not other
        // IBitmapColorBackground implementations.
        if(o instanceof BitmapColorBackgroundImpl)
        {
            BitmapColorBackgroundImpl b = (BitmapColorBackgroundImpl)o;
            // Names are read through getBitmapBackground, so a name counts only when it makes the
            // view a skin; otherwise both sides compare as null.
            IBitmapBackground compbb = b.getBitmapBackground();
            String compName = (compbb instanceof ISkinBackground)? ((ISkinBackground)compbb).getName() :null;
            IBitmapBackground localbb = this.getBitmapBackground();
            String localName = (localbb instanceof ISkinBackground) ? ((ISkinBackground)localbb).getName() : null;
            // Heights and widths compare as metric ints from BackgroundImpl, which reads 0 for an
            // unset size.
            return(
            Cmp.equals(localName, compName) &&
            Cmp.equals(b.getUrl(), getUrl()) &&
            b.getHeight() == getHeight() &&
            b.getWidth() == getWidth() &&
            Cmp.equals(b.getVerticalAlignment(),getVerticalAlignment()) &&
            Cmp.equals(b.getHorizontalAlignment(),getHorizontalAlignment()) &&
            Cmp.equals(b.getTiletype(),getTiletype()) &&
            Cmp.equals(b.getColor(),getColor())
                );
        }
        else
            return false;
    }
    
    @Override
    public int hashCode()
    {
        IBitmapBackground localbb = this.getBitmapBackground();
        String localName = (localbb instanceof ISkinBackground) ?
              ((ISkinBackground)localbb).getName() : null;
        // Enums contribute their ordinal and nulls contribute 0; int overflow wraps silently.
        // Example: colour, url, alignments and tile type null, height 5, width 0, no name gives 0,
        // 0, 5, 185, 6845, 253265, 9370805.
        int i = getColor() == null ? 0 : getColor().hashCode();
        i = i*37 + (getUrl() == null ? 0 : getUrl().hashCode());
        i = i*37 + getHeight();
        i = i*37 + getWidth();
        i = i*37 + (getVerticalAlignment() == null ? 0 : getVerticalAlignment().ordinal());
        i = i*37 + (getHorizontalAlignment() == null ? 0 : getHorizontalAlignment().ordinal());
        i = i*37 + (getTiletype() == null ? 0 : getTiletype().ordinal());
        // The name is folded in only for a skin view, matching the null name that equals uses for
        // non-skins.
        if(localName != null)
            i = i*37 + localName.hashCode();
        return i;
    }

    @Override
    public void postInitializer()
    {
        // The fill type is the last write here, so BITMAPANDCOLOR is the value left after the base
        // initialisation.
        super.postInitializer();    
        //now set the type so we are sure what it is.
        setROMValue("background-fill", FillType.BITMAPANDCOLOR);
    }
    
    /**
     * Gets a cloned version of this BitmapColorBackgroundImpl. 
     * The created instance will have the same properties 
     * that this instance does. 
     * 
     * @see java.lang.Object#clone()
     **/    
    @Override
    public BitmapColorBackgroundImpl clone() 
    {
        // The wrapped IProperties is passed to RSManager.clone as an IDesignElement and the result
        // is cast back, so clone must return an IProperties for it; the copy is then wrapped as a
        // new BitmapColorBackgroundImpl.
        IProperties copy = (IProperties)RSManager.clone((IDesignElement)getWrapped());
        return RSManager.getSimpleWrapper(BitmapColorBackgroundImpl.class, copy);
    }
    
}
