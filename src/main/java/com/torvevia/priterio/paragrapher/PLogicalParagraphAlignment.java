package com.torvevia.priterio.paragrapher;

/** Information about the alignment of the text in a paragraph (ie whether its margins are raggedy).
 */

public enum PLogicalParagraphAlignment
{
	/** The text is left-justified, or left-justified in a left-to-right
	language, and right-justified in a right-to-left language
	*/
	leading,
	/// The text is centred
	centred,
	/// The text is right-justified, or right-justified in a left-to-right
	/// language, and left-justified in a right-to-left language
	trailing,
	/// The left and right margin of the text are justified - they are (mostly) regular
	justified;
	
	/**
	 * Leading and trailing swap sides in a right-to-left paragraph, while centred and justified
	 * pass through. Any value not tested falls to the leading case.
	 */
	PVisualParagraphAlignment getVisualParagraphAlignment(boolean leftToRightParagraph)
	{
		if (this == centred)
			return PVisualParagraphAlignment.centred;
		if (this == trailing)
		{
			if (leftToRightParagraph)
				return PVisualParagraphAlignment.right;
			return PVisualParagraphAlignment.left;
		}
		if (this == justified)
			return PVisualParagraphAlignment.justified;
		
		// leading
		if (leftToRightParagraph)
			return PVisualParagraphAlignment.left;
		return PVisualParagraphAlignment.right;
	}
}
