package com.torvevia.priterio.paragrapher;

/** The alignment for text following a tab character, relative to the point on the x-axis
 * that is associated with the tab character.
 */

enum PVisualTabAlignment
{
	/** The text is left-justified
     */
	left,
	/// The text is centred
	centred,
	/// The text is right-justified
	right,
	/// The text is aligned on the decimal point
	decimal;
}
