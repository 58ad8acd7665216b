package com.torvevia.priterio.paragrapher;

/** The alignment for text following a tab character, relative to the point on the x-axis
 * that is associated with the tab character.
 */

public enum PLogicalTabAlignment
{
	/** The text is left-justified, or left-justified in a left-to-right
	 paragraph, and right-justified in a right-to-left paragraph
	 */
	leading,
	/// The text is centred
	centred,
	/// The text is right-justified, or right-justified in a left-to-right
	/// paragraph, and left-justified in a right-to-left paragraph
	trailing,
	/// The text is aligned on the decimal point
	decimal;

	/**
	 * Leading and trailing swap sides in a right-to-left paragraph, while centred and decimal are
	 * unchanged.
	 */
	PVisualTabAlignment getVisualTabAlignment(boolean leftToRightParagraph)
	{
		if (this == leading)
		{
			if (leftToRightParagraph)
				return PVisualTabAlignment.left;
			return PVisualTabAlignment.right;
		}

		if (this == centred)
			return PVisualTabAlignment.centred;
		
		if (this == trailing)
		{
			if (leftToRightParagraph)
				return PVisualTabAlignment.right;
			return PVisualTabAlignment.left;
		}
		if (this == decimal)
			return PVisualTabAlignment.decimal;
		
		// Reached only by a constant without a branch; with assertions off it falls back to left.
		assert false;
		return PVisualTabAlignment.left;
		
	}
}
