/*
 * Maps a track-data style's font flags to and from the Font interface's integer bit mask; name and
 * size throw NotImplementedException. getStyle builds the mask from the combined bold/italic enum
 * plus the underline and strike-through flags. setStyle decodes a mask back onto the style the
 * same way WITDCDecoration.setFont does.
 */
package com.torvevia.rebean.wi.internal.viewing.trackdata;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.Font;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.tdc.ITDCStyle;
import com.torvevia.rebean.wi.model.viewing.tdc.TrackDataFontStyle;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;

/**
 * Implementation for {@see Font} for Web Intelligence
 * 
 */
@WrapperOf({IContext.class, IDocumentInstance.class, ITDCStyle.class })
public class WITDCFont extends AbstractContextedObjectWrapper<ITDCStyle, WITDCFont> implements Font {

	/**
	 * @see com.torvevia.rebean.wi.Font#getName()
	 */
	@Override
	public String getName() {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	/**
	 * @see com.torvevia.rebean.wi.Font#getSize()
	 */
	@Override
	public int getSize() {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	/**
	 * @see com.torvevia.rebean.wi.Font#getStyle()
	 */
	@Override
	public int getStyle() {
		// Style bits: 1 = bold, 2 = italic, 4 = underlined, 8 = strikethrough
		int style = 0;
		// BOLDITALIC counts toward both bits. For example, a style with BOLDITALIC and underline
		// gives 1 | 2 | 4 = 7.
		if (TrackDataFontStyle.BOLD == getWrapped().getFontStyle() || TrackDataFontStyle.BOLDITALIC == getWrapped().getFontStyle())
            style |= 1;
		if (TrackDataFontStyle.ITALIC == getWrapped().getFontStyle() || TrackDataFontStyle.BOLDITALIC == getWrapped().getFontStyle())
            style |= 2;
		// Strike-through adds 8 and underline adds 4. Because the bits are OR-ed, the order of
		// these checks does not change the result.
		if (getWrapped().isStrikeThrough())
            style |= 8;
		if (getWrapped().isUnderline())
            style |= 4;		
		return style;
	}

	/**
	 * @see com.torvevia.rebean.wi.Font#setName(java.lang.String)
	 */
	@Override
	public void setName(String fontName) {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	/**
	 * @see com.torvevia.rebean.wi.Font#setSize(int)
	 */
	@Override
	public void setSize(int size) {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	/**
	 * @see com.torvevia.rebean.wi.Font#setStyle(int)
	 */
	@Override
	public void setStyle(int style) {
		   // A mask of 3 selects BOLDITALIC ahead of the single-bit branches. A mask of 0 or 4
		   // keeps the current enum value, because no branch resets it.
		   if ((style & 1) == 1 &&
	                (style & 2) == 2)
	            getWrapped().setFontStyle(TrackDataFontStyle.BOLDITALIC);
	        else if ((style & 1) == 1)
	        	 getWrapped().setFontStyle(TrackDataFontStyle.BOLD);
	        else if ((style & 2) == 2)
	        	getWrapped().setFontStyle(TrackDataFontStyle.ITALIC);
	        // Flags are only set to true here, never cleared. So setStyle(0) after setStyle(4)
	        // still leaves underline on, and getStyle then returns 4.
	        if ((style & 4) == 4)
	        	getWrapped().setUnderline(true);
	        if ((style & 8) == 8)
	        	getWrapped().setStrikeThrough(true);
	}

}
