package com.torvevia.rebean.wi.model.viewing;

/**
 * MHTML is the single-file MIME HTML variant of the HTML output.
 */
public enum HtmlFormat {
	/* format for html pures  */
	HTML, 	
	/* format for mhtml */
	MHTML
}
