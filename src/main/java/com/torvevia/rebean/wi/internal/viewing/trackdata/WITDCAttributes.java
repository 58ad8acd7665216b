/*
 * Adapts a track-data style object to the Attributes interface and exposes only its background and
 * text colours. The image, border and skin accessors all throw NotImplementedException, built
 * through ExceptionBuilder. No colour is kept in this class; every read and write goes through
 * getWrapped(). Getters build a new AWT Color from the style's RGBColor channels on each call.
 * Setters pack the AWT Color into an int and store a new RGBColor on the wrapped style.
 */
package com.torvevia.rebean.wi.internal.viewing.trackdata;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.Attributes;
import com.torvevia.rebean.wi.Border;
import com.torvevia.rebean.wi.ImageDisplayMode;
import com.torvevia.rebean.wi.Skin;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.rebean.wi.model.viewing.tdc.ITDCStyle;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;

import java.awt.Color;

/**
 * Implementation for {@see Attributes} for Web Intelligence
 * 
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, ITDCStyle.class })
public class WITDCAttributes extends AbstractContextedObjectWrapper<ITDCStyle, WITDCAttributes> implements Attributes {

    /**
     * @see com.torvevia.rebean.wi.Attributes#getBackground()
     */
    @Override
    public Color getBackground() {
        // Builds a fresh Color from the three channels on each call. The three-argument AWT
        // constructor sets alpha to fully opaque, and it throws IllegalArgumentException for any
        // channel outside 0 to 255.
        RGBColor rgbColor = getWrapped().getBackgroundColor();
        return new Color(rgbColor.getRed(), rgbColor.getGreen(), rgbColor.getBlue());
    }

    /**
     * @see com.torvevia.rebean.wi.Attributes#getBackgroundImageDisplayMode()
     */
    @Override
    public ImageDisplayMode getBackgroundImageDisplayMode() {
        // Background images have no counterpart on a track-data style. This getter and the other
        // image accessors throw rather than return null, so callers cannot probe them for a value.
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * @see com.torvevia.rebean.wi.Attributes#getBackgroundImageResource()
     */
    @Override
    public String getBackgroundImageResource() {
        // Throws like the other image accessors; there is no resource id to report.
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * @see com.torvevia.rebean.wi.Attributes#getBackgroundImageURL()
     */
    @Override
    public String getBackgroundImageURL() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * @see com.torvevia.rebean.wi.Attributes#getBorder()
     */
    @Override
    public Border getBorder() {
        // Borders are not modelled for track-data styles, so the call always fails.
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * @see com.torvevia.rebean.wi.Attributes#getForeground()
     */
    @Override
    public Color getForeground() {
        // Same conversion as getBackground, but it reads the style's text colour. So a colour
        // stored through setForeground comes back here.
        RGBColor rgbColor = getWrapped().getTextColor();
        return new Color(rgbColor.getRed(), rgbColor.getGreen(), rgbColor.getBlue());
    }

    /**
     * @see com.torvevia.rebean.wi.Attributes#getSkin()
     */
    @Override
    public Skin getSkin() {
        // Skins are not modelled here, so the call always fails.
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * @see com.torvevia.rebean.wi.Attributes#setBackground(java.awt.Color)
     */
    @Override
    public void setBackground(Color color) {
        // getRGB packs alpha, red, green and blue into one int; for example, opaque pure red gives
        // 0xFFFF0000. A null color throws NullPointerException before the style is touched.
        getWrapped().setBackgroundColor(new RGBColor(color.getRGB()));
    }

    /**
     * @see com.torvevia.rebean.wi.Attributes#setBackgroundImageDisplayMode(com.torvevia.rebean.wi.ImageDisplayMode)
     */
    @Override
    public void setBackgroundImageDisplayMode(ImageDisplayMode dispMode) {
        // Throws like the other image accessors; the mode is ignored.
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * @see com.torvevia.rebean.wi.Attributes#setBackgroundImageResource(java.lang.String)
     */
    @Override
    public void setBackgroundImageResource(String resourceId) {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * @see com.torvevia.rebean.wi.Attributes#setBackgroundImageURL(java.lang.String)
     */
    @Override
    public void setBackgroundImageURL(String url) {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * @see com.torvevia.rebean.wi.Attributes#setForeground(java.awt.Color)
     */
    @Override
    public void setForeground(Color color) {
        // Mirrors setBackground but writes the text colour, which getForeground reads back.
        getWrapped().setTextColor(new RGBColor(color.getRGB()));
    }

    /**
     * @see com.torvevia.rebean.wi.Attributes#setSkin(com.torvevia.rebean.wi.Skin)
     */
    @Override
    public void setSkin(Skin skin) {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }
}
