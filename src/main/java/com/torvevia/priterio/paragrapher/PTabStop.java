/*
 * Holds a tab stop's offset and logical alignment, and works out the visual alignment from the
 * paragraph direction, which is set separately.
 */
package com.torvevia.priterio.paragrapher;

public final class PTabStop
{
	private final int tXOffset;
	private final PLogicalTabAlignment logicalTabAlignment;

	public PTabStop(int tXOffset, PLogicalTabAlignment logicalTabAlignment)
	{
		this.tXOffset = tXOffset;
		this.logicalTabAlignment = logicalTabAlignment;
	}
	
	/**
	 * Stays left-to-right until setLeftToRightParagraph is called, so leading maps to left.
	 */
	private boolean leftToRightParagraph = true;
	
	public int getXOffset()
	{ return this.tXOffset; }
	
	public PLogicalTabAlignment getLogicalTabAlignment()
	{ return this.logicalTabAlignment; }
		
	void setLeftToRightParagraph(boolean leftToRightParagraph)
	{ this.leftToRightParagraph = leftToRightParagraph; }
	
	PVisualTabAlignment getVisualTabAlignment()
	{
		return logicalTabAlignment.getVisualTabAlignment(leftToRightParagraph);
	}

}
