/*
 * Presents a ROM property bag (IProperties) as an IRSStyle: each getter reads, and each setter
 * writes or removes, a named property on the wrapped object, such as "text-align" or
 * "border-left-color". Fonts, borders and backgrounds come back as wrappers that
 * RSManager.getSimpleWrapper builds over the same wrapped object. The border setters handle three
 * properties per side (style, width, color), and setBackground writes a different property set for
 * each fill type. The nested T subclass narrows getWrapped to a specific IProperties subtype.
 */
package com.torvevia.rebean.wi.impl.reportspec.style;

import com.torvevia.rebean.common.model.props.OverrideType;
import com.torvevia.rebean.internal.model.props.PropertyScanner;
import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.wi.impl.model.props.SDKCrossROMPropertyScanner;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.style.border.AbstractBorderImpl;
import com.torvevia.rebean.wi.impl.reportspec.style.border.BottomBorderImpl;
import com.torvevia.rebean.wi.impl.reportspec.style.border.LeftBorderImpl;
import com.torvevia.rebean.wi.impl.reportspec.style.border.RightBorderImpl;
import com.torvevia.rebean.wi.impl.reportspec.style.border.TopBorderImpl;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.model.reportspec.FillType;
import com.torvevia.rebean.wi.model.reportspec.IBackground;
import com.torvevia.rebean.wi.model.reportspec.IBitmapBackground;
import com.torvevia.rebean.wi.model.reportspec.IBitmapColorBackground;
import com.torvevia.rebean.wi.model.reportspec.IBorder;
import com.torvevia.rebean.wi.model.reportspec.IColorBackground;
import com.torvevia.rebean.wi.model.reportspec.IFont;
import com.torvevia.rebean.wi.model.reportspec.IRSStyle;
import com.torvevia.rebean.wi.model.reportspec.ISkinBackground;
import com.torvevia.rebean.wi.model.reportspec.TextHAlign;
import com.torvevia.rebean.wi.model.reportspec.TextVAlign;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;

@PropertyScanner(SDKCrossROMPropertyScanner.class)
public abstract class AbstractStyle extends AbstractROMPropertiesWrapper<IProperties, AbstractStyle> implements
        IRSStyle, Serializable
{
    private static final long serialVersionUID = 1L;

    protected AbstractStyle()
    {
    }

    /**
     * The font is a wrapper over this style's own wrapped properties, so setFont delegates to it
     * instead of storing a separate object.
     */
    @OverrideType(IFont.class)
    public StyleFont getFont()
    {
        return RSManager.getSimpleWrapper(StyleFont.class, getWrapped());
    }

    public void setFont(IFont font)
    {
        getFont().setFont(font);
    }

    /**
     * The stored value is cast directly, so a value of another type raises ClassCastException.
     */
    @ROMPropertyName("text-v-align")
    public TextVAlign getTextVerticalAlignment()
    {
        return (TextVAlign) getWrapped().getPropertyByName("text-v-align").getValue();
    }

    public void setTextVerticalAlignment(TextVAlign type)
    {
        getWrapped().setPropertyByName("text-v-align", type);
    }

    @ROMPropertyName("text-align")
    public TextHAlign getTextHorizontalAlignment()
    {
        return (TextHAlign) getWrapped().getPropertyByName("text-align").getValue();
    }

    public void setTextHorizontalAlignment(TextHAlign type)
    {
        getWrapped().setPropertyByName("text-align", type);
    }

    /**
     * The Boolean value is unboxed, so a missing (null) value raises NullPointerException.
     */
    @ROMPropertyName("text-wrap")
    public boolean getWrapText()
    {
        return (Boolean) getWrapped().getPropertyByName("text-wrap").getValue();
    }

    public void setWrapText(boolean b)
    {
        getWrapped().setPropertyByName("text-wrap", b);
    }

    /**
     * True only when the top border equals each of the other three sides under Cmp.equals.
     */
    public boolean isSimpleBorder()
    {
        IBorder b = getTopBorder();
        return Cmp.equals(b, getBottomBorder()) && Cmp.equals(b, getLeftBorder()) && Cmp.equals(b, getRightBorder());
    }

    /**
     * Writes the same style, width and color to all four sides. Width goes through
     * AbstractBorderImpl.getMetricValue in the same way as in the per-side setters. Unlike those
     * setters, null is not treated as removal, because border.getBorderType() is called at once.
     */
    public void setBorder(IBorder border)
    {
        getWrapped().setPropertyByName("border-top-style", border.getBorderType());
        getWrapped().setPropertyByName("border-top-width", AbstractBorderImpl.getMetricValue(border.getSize()));
        getWrapped().setPropertyByName("border-top-color", border.getColor());

        getWrapped().setPropertyByName("border-bottom-style", border.getBorderType());
        getWrapped().setPropertyByName("border-bottom-width", AbstractBorderImpl.getMetricValue(border.getSize()));
        getWrapped().setPropertyByName("border-bottom-color", border.getColor());

        getWrapped().setPropertyByName("border-left-style", border.getBorderType());
        getWrapped().setPropertyByName("border-left-width", AbstractBorderImpl.getMetricValue(border.getSize()));
        getWrapped().setPropertyByName("border-left-color", border.getColor());

        getWrapped().setPropertyByName("border-right-style", border.getBorderType());
        getWrapped().setPropertyByName("border-right-width", AbstractBorderImpl.getMetricValue(border.getSize()));
        getWrapped().setPropertyByName("border-right-color", border.getColor());
    }

    /**
     * Each side getter returns a wrapper over the same wrapped properties, reading that side's
     * three border properties.
     */
    public IBorder.ITopBorder getTopBorder()
    {
        return RSManager.getSimpleWrapper(TopBorderImpl.class, getWrapped());
    }

    public IBorder.IBottomBorder getBottomBorder()
    {
        return RSManager.getSimpleWrapper(BottomBorderImpl.class, getWrapped());
    }

    public IBorder.ILeftBorder getLeftBorder()
    {
        return RSManager.getSimpleWrapper(LeftBorderImpl.class, getWrapped());
    }

    public IBorder.IRightBorder getRightBorder()
    {
        return RSManager.getSimpleWrapper(RightBorderImpl.class, getWrapped());
    }

    /**
     * A null border removes all three top properties. Otherwise style, converted width and color
     * are copied from the given border. The bottom, left and right setters below follow the same
     * pattern.
     */
    public void setTopBorder(IBorder.ITopBorder border)
    {
        IBorder b = border;
        if (b == null)
        {
            getWrapped().removePropertyByName("border-top-style");
            getWrapped().removePropertyByName("border-top-width");
            getWrapped().removePropertyByName("border-top-color");
        }
        else
        {
            getWrapped().setPropertyByName("border-top-style", b.getBorderType());
            getWrapped().setPropertyByName("border-top-width", AbstractBorderImpl.getMetricValue(b.getSize()));
            getWrapped().setPropertyByName("border-top-color", b.getColor());
        }
    }

    public void setBottomBorder(IBorder.IBottomBorder border)
    {
        IBorder b = border;
        if (b == null)
        {
            getWrapped().removePropertyByName("border-bottom-style");
            getWrapped().removePropertyByName("border-bottom-width");
            getWrapped().removePropertyByName("border-bottom-color");
        }
        else
        {
            getWrapped().setPropertyByName("border-bottom-style", b.getBorderType());
            getWrapped().setPropertyByName("border-bottom-width", AbstractBorderImpl.getMetricValue(b.getSize()));
            getWrapped().setPropertyByName("border-bottom-color", b.getColor());
        }
    }

    public void setLeftBorder(IBorder.ILeftBorder border)
    {
        IBorder b = border;
        if (b == null)
        {
            getWrapped().removePropertyByName("border-left-style");
            getWrapped().removePropertyByName("border-left-width");
            getWrapped().removePropertyByName("border-left-color");
        }
        else
        {
            getWrapped().setPropertyByName("border-left-style", b.getBorderType());
            getWrapped().setPropertyByName("border-left-width", AbstractBorderImpl.getMetricValue(b.getSize()));
            getWrapped().setPropertyByName("border-left-color", b.getColor());
        }
    }

    public void setRightBorder(IBorder.IRightBorder border)
    {
        IBorder b = border;
        if (b == null)
        {
            getWrapped().removePropertyByName("border-right-style");
            getWrapped().removePropertyByName("border-right-width");
            getWrapped().removePropertyByName("border-right-color");
        }
        else
        {
            getWrapped().setPropertyByName("border-right-style", b.getBorderType());
            getWrapped().setPropertyByName("border-right-width", AbstractBorderImpl.getMetricValue(b.getSize()));
            getWrapped().setPropertyByName("border-right-color", b.getColor());
        }
    }

    /**
     * The background-fill value picks the wrapper type, and all wrappers read the same wrapped
     * properties. NONE and any value without a case give EmptyBackgroundImpl. A null fill value
     * makes the switch throw NullPointerException.
     */
    public IBackground getBackground()
    {
        FillType filltype = (FillType) getWrapped().getPropertyByName("background-fill").getValue();

        switch (filltype)
        {
        case COLOR:
            return RSManager.getSimpleWrapper(ColorBackgroundImpl.class, getWrapped());
        case BITMAP:
            return RSManager.getSimpleWrapper(UrlImageImpl.class, getWrapped());
        case SKIN:
            return RSManager.getSimpleWrapper(SkinImpl.class, getWrapped());
        case BITMAPANDCOLOR:
            return RSManager.getSimpleWrapper(BitmapColorBackgroundImpl.class, getWrapped());
        case NONE:
        default:
            return RSManager.getSimpleWrapper(EmptyBackgroundImpl.class, getWrapped());
        }
    }

    public void setBackground(IBackground background)
    {
        IBackground b = background;

        // Null clears all nine background properties, leaving no fill type or leftover image,
        // color or name on this style.
        if (background == null)
        {
            // remove all what can concern the background
            getWrapped().removePropertyByName("background-fill");
            getWrapped().removePropertyByName("background-inner-height");
            getWrapped().removePropertyByName("background-inner-width");
            getWrapped().removePropertyByName("background-color");
            getWrapped().removePropertyByName("background-image");
            getWrapped().removePropertyByName("background-type");
            getWrapped().removePropertyByName("background-h-align");
            getWrapped().removePropertyByName("background-v-align");
            getWrapped().removePropertyByName("background-name");
            return;
        }

        // Each case writes background-fill first, then only the properties used by that fill type.
        // Properties of other fill types that were set earlier are left in place.
        switch (b.getFillType())
        {
        case COLOR:
            IColorBackground cbackground = (IColorBackground) b;
            getWrapped().setPropertyByName("background-fill", FillType.COLOR);
            // COLOR copies height, width and color through setBackgroundProperty, which copies
            // only values set locally and not from CSS, and removes the rest.
            setBackgroundProperty(cbackground, "background-inner-height");
            setBackgroundProperty(cbackground, "background-inner-width");
            setBackgroundProperty(cbackground, "background-color");
            break;
        case BITMAP:
            IBitmapBackground bbackground = (IBitmapBackground) b;
            getWrapped().setPropertyByName("background-fill", FillType.BITMAP);
            // BITMAP values are copied directly from the getters, whatever their origin.
            getWrapped().setPropertyByName("background-inner-height", bbackground.getHeight());
            getWrapped().setPropertyByName("background-inner-width", bbackground.getWidth());
            getWrapped().setPropertyByName("background-image", bbackground.getUrl());
            getWrapped().setPropertyByName("background-type", bbackground.getTiletype());
            getWrapped().setPropertyByName("background-h-align", bbackground.getHorizontalAlignment());
            getWrapped().setPropertyByName("background-v-align", bbackground.getVerticalAlignment());
            // A name is written only when the bitmap is also an ISkinBackground; otherwise any
            // existing background-name is left untouched.
            if (b instanceof ISkinBackground)
            {
                String skName = ((ISkinBackground) b).getName();
                getWrapped().setPropertyByName("background-name", skName);
            }
            break;

        case SKIN:
            ISkinBackground skbackground = (ISkinBackground) b;
            getWrapped().setPropertyByName("background-fill", FillType.SKIN);
            getWrapped().setPropertyByName("background-inner-height", skbackground.getHeight());
            getWrapped().setPropertyByName("background-inner-width", skbackground.getWidth());
            getWrapped().setPropertyByName("background-image", skbackground.getUrl());
            getWrapped().setPropertyByName("background-type", skbackground.getTiletype());

            getWrapped().setPropertyByName("background-h-align", skbackground.getHorizontalAlignment());
            getWrapped().setPropertyByName("background-v-align", skbackground.getVerticalAlignment());
            // A skin background always writes its name.
            String skName = ((ISkinBackground) b).getName();
            getWrapped().setPropertyByName("background-name", skName);
            break;

        case BITMAPANDCOLOR:
            IBitmapColorBackground bcbackground = (IBitmapColorBackground) b;
            getWrapped().setPropertyByName("background-fill", FillType.BITMAPANDCOLOR);
            // Height, width and color come from the combined background through
            // setBackgroundProperty. The image attributes come from its nested bitmap background.
            setBackgroundProperty(bcbackground, "background-inner-height");
            setBackgroundProperty(bcbackground, "background-inner-width");
            setBackgroundProperty(bcbackground, "background-color");
            IBitmapBackground bb = bcbackground.getBitmapBackground();
            getWrapped().setPropertyByName("background-image", bb.getUrl());
            getWrapped().setPropertyByName("background-type", bb.getTiletype());
            getWrapped().setPropertyByName("background-h-align", bb.getHorizontalAlignment());
            getWrapped().setPropertyByName("background-v-align", bb.getVerticalAlignment());
            if (bb instanceof ISkinBackground)
            {
                String skinName = ((ISkinBackground) bb).getName();
                getWrapped().setPropertyByName("background-name", skinName);
            }
            else
            {
                // When the nested bitmap is not a skin, an empty name is written, so a skin name
                // set earlier does not remain.
                getWrapped().setPropertyByName("background-name", "");
            }
            break;

        // Only the fill type is written; other background properties stay as they were.
        default:// NONE
            getWrapped().setPropertyByName("background-fill", FillType.NONE);
            break;
        }
    }

    /**
     * newBg must be a BackgroundImpl or Check.isInstanceOf fails. A value set locally and not from
     * CSS is copied; anything else is removed here. For example, a locally set color is copied,
     * while a CSS-derived color removes background-color from this style.
     */
    private void setBackgroundProperty(IBackground newBg, String propertyId)
    {
        @SuppressWarnings("unchecked")
        BackgroundImpl<? extends BackgroundImpl<?>> bg = Check.isInstanceOf(newBg,
                BackgroundImpl.class, "newBg");

        IPropertyValue propertyValue = bg.getWrapped().getPropertyByName(propertyId);
        if (!propertyValue.isCss() && propertyValue.isLocal())
        {
            getWrapped().setPropertyByName(propertyId, propertyValue.getValue());
        }
        else
        {
            getWrapped().removePropertyByName(propertyId);
        }
    }

    @ROMPropertyName("background-fill")
    public FillType getBackgroundFillType()
    {
        return (FillType) getWrapped().getPropertyByName("background-fill").getValue();
    }

    /**
     * Changes only the fill type. getBackground will then choose a different wrapper over the
     * properties already present.
     */
    public void setBackgroundFillType(FillType fillType)
    {
        getWrapped().setPropertyByName("background-fill", fillType);
    }

    /**
     * Lets subclasses see the wrapped object as K. The unchecked cast means a mismatched K only
     * fails with ClassCastException where the caller uses the result.
     */
    public static abstract class T<K extends IProperties> extends AbstractStyle
    {
        private static final long serialVersionUID = 1L;

        protected T()
        {
        };

        @Override
        @SuppressWarnings("unchecked")
        public K getWrapped()
        {
            return (K) super.getWrapped();
        }
    }

}
