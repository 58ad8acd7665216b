package com.torvevia.priterio.paragrapher;

/** How we specify the spacing between lines of text in the same paragraph.
 */

enum PLineSpacing
{
	/** The spacing between lines is given as a multiple.
	 */
	multipleLineSpacing,
	/** The spacing between lines is given as an exact value.
	 */
	exactLineSpacing;
}
