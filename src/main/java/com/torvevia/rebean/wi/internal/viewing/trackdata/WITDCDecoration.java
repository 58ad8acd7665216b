/*
 * Presents a track-data style as a Decoration. It hands out attribute and font views that wrap the
 * same style object, together with the current context and document. Colours and font flags set
 * through this class or through those views land on that single style. Alignment getters and
 * setters throw NotImplementedException.
 */
package com.torvevia.rebean.wi.internal.viewing.trackdata;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.Alignment;
import com.torvevia.rebean.wi.Attributes;
import com.torvevia.rebean.wi.Decoration;
import com.torvevia.rebean.wi.Font;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.rebean.wi.model.viewing.tdc.ITDCStyle;
import com.torvevia.rebean.wi.model.viewing.tdc.TrackDataFontStyle;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;

/**
 * Implementation for {@see Decoration} for Web Intelligence
 * 
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, ITDCStyle.class })
public class WITDCDecoration extends AbstractContextedObjectWrapper<ITDCStyle, WITDCDecoration> implements Decoration {

    /**
     * @see com.torvevia.rebean.wi.Decoration#getAlignment()
     */
    @Override
    public Alignment getAlignment() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * @see com.torvevia.rebean.wi.Decoration#getAttributes()
     */
    @Override
    public Attributes getAttributes() {
        // The attribute view wraps this decoration's own style. Colour changes made through it
        // therefore change this decoration.
        return Rebean3.getSimpleWrapper(WITDCAttributes.class, getCtx(), getDoc(), getWrapped());
    }

    /**
     * @see com.torvevia.rebean.wi.Decoration#getBackgroundAlignment()
     */
    @Override
    public Alignment getBackgroundAlignment() {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * @see com.torvevia.rebean.wi.Decoration#getFont()
     */
    @Override
    public Font getFont() {
        // The font view wraps the same style, so its getStyle reflects flags written by setFont
        // below.
        return Rebean3.getSimpleWrapper(WITDCFont.class, getCtx(), getDoc(), getWrapped());
    }

    /**
     * @see com.torvevia.rebean.wi.Decoration#setAlignment(com.torvevia.rebean.wi.Alignment)
     */
    @Override
    public void setAlignment(Alignment alignment) {
        // Alignment has no counterpart on the style, so setting it fails.
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * @see com.torvevia.rebean.wi.Decoration#setAttributes(com.torvevia.rebean.wi.Attributes)
     */
    @Override
    public void setAttributes(Attributes attr) {
        // Copies only the two colours from attr, background first and then text; no other
        // attribute is read. A null attr fails at once. A null foreground fails only after the
        // background has already been written.
        getWrapped().setBackgroundColor(new RGBColor(attr.getBackground().getRGB()));
        getWrapped().setTextColor(new RGBColor(attr.getForeground().getRGB()));

    }

    /**
     * @see com.torvevia.rebean.wi.Decoration#setBackgroundAlignment(com.torvevia.rebean.wi.Alignment)
     */
    @Override
    public void setBackgroundAlignment(Alignment alignment) {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * @see com.torvevia.rebean.wi.Decoration#setFont(com.torvevia.rebean.wi.Font)
     */
    @Override
    public void setFont(Font font) {
        // Style bits: 1 = bold, 2 = italic, 4 = underlined, 8 = strikethrough
        if ((font.getStyle() & 4) == 4)
            getWrapped().setUnderline(true);
        // Underline and strike-through are only ever switched on here. A style without bit 4 or 8
        // leaves the current flag as it is, so setFont never clears them.
        if ((font.getStyle() & 8) == 8)
            getWrapped().setStrikeThrough(true);
        // Bold and italic are decoded together because the style holds one combined enum. Style 3
        // gives BOLDITALIC, 1 gives BOLD and 2 gives ITALIC. A style with neither bit, such as 4,
        // leaves the enum unchanged.
        if ((font.getStyle() & 1) == 1 &&
                (font.getStyle() & 2) == 2)
            getWrapped().setFontStyle(TrackDataFontStyle.BOLDITALIC);
        else if ((font.getStyle() & 1) == 1)
            getWrapped().setFontStyle(TrackDataFontStyle.BOLD);
        else if ((font.getStyle() & 2) == 2)
            getWrapped().setFontStyle(TrackDataFontStyle.ITALIC);
    }

}
