package com.torvevia.rebean.wi.impl.engine.settings;

import com.torvevia.rebean.wi.model.engine.settings.IFontMapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps font names for a given platform between what the server
 * supports and what the client supports. 
 */
public class FontMappingImpl implements IFontMapping {

	/**
	 * These states track whether the parser is inside single quotes, double quotes or neither.
	 */
	private static final int NO_QUOTE = 0;
	private static final int SINGLE_QUOTE = 1;
	private static final int DOUBLE_QUOTE = 2;
	
	/** Name to be used by the server to pick the font. */
	private String serverName;
	
	/** 
	 * Name to be used by the platform for this font.
	 * 
	 * This name could reference a list of fonts separated by a comma that will
	 * be used to lookup a font from left to right. For example:
	 * 
	 *   Arial, Helvetica, Norwegian01 
	 * 
	 * In this example if Arial is not found Helvetica should be used and then
	 * Norwegian01.
	 */
	private String platformName;
	
	/** List of fonts that have been split from the platformName */
	private String [] platformNames;
	

	public String getServerName() {
		return serverName;
	}
	
	public String getPlatformName() {
		return platformName;
	}
	
	
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	
	public void setPlatformName(String platformName) {
		this.platformName = platformName;
		this.platformNames = null;
	}

	
	/**
	 * Returns all the possible font names for this mapping.
	 * 
	 * @return All the possible font names for this mapping
	 */
	public String [] getPlatformNames() {
		// The split is computed once and kept until setPlatformName clears it.
		// platformName must be set before the first call.
		if (platformNames == null) {
			platformNames = parseFontNames(platformName);
		}
		return platformNames;
	}

	
	/**
	 * Parses a list of font names separated by a comma, taking into account
	 * quotes.
	 * 
	 * Valid quotes are single (') or double quotes (").
	 * 
	 * All font names are trimmed so no space will exist at the front or 
	 * end of the name.
	 * White space at the beginning of the name is ignored.
	 * Extra white space in the middle of a name is collapsed into one
	 * space character.
	 *  
	 * @param names List of font names separated by a comma.
	 * @return An array of font names
	 */
	private static String [] parseFontNames(String names) {
		// Example: Arial,  'Times  New' gives [Arial, Times  New]. The quote marks are dropped,
		// and spaces inside quotes are kept as written.
		List<String> list = new ArrayList<String>();

		int length = names.length();
		int quote = NO_QUOTE;
		StringBuffer buffer = new StringBuffer();
		boolean previousWasWhitespace = false;
		
		for (int i = 0; i < length; i++) {
			char ch = names.charAt(i);
			
			switch (ch) {

			// Double quotes
			case '\"':
				// A double quote inside single quotes is literal text and does not change the
				// quoting state.
				if (quote == DOUBLE_QUOTE) {
					// Turn off quoting
					quote = NO_QUOTE;
				} else if (quote == NO_QUOTE) {
					// Turn on quoting
					quote = DOUBLE_QUOTE;
				} else {
					// Within single quotes so append.
					buffer.append(ch);
				}
				if (previousWasWhitespace) previousWasWhitespace = false;
				break;

			// Single quotes
			case '\'':
				// Likewise, a single quote inside double quotes is kept as text.
				if (quote == SINGLE_QUOTE) {
					// Turn off quoting
					quote = NO_QUOTE;
				} else if (quote == NO_QUOTE) {
					// Turn on quoting
					quote = SINGLE_QUOTE;
				} else {
					// Within double quotes so append.
					buffer.append(ch);
				}
				if (previousWasWhitespace) previousWasWhitespace = false;
				break;
				
			// Comma
			case ',':
				if (quote == NO_QUOTE) {
					// Found comma at current scope so split
					list.add(buffer.toString().trim());
					buffer = new StringBuffer();
				}
				if (previousWasWhitespace) previousWasWhitespace = false;
				break;

			// Collapse whitespace
			default:
				// Whitespace is collapsed only outside quotes. Leading whitespace is dropped
				// because the buffer is still empty. One trailing space may remain; the trim at
				// the split removes it.
				if (quote == NO_QUOTE && Character.isWhitespace(ch)) {
					// Only add white space if name is not empty and 
					// no previous white space has been added.
					if (buffer.length() > 0 && !previousWasWhitespace) {
						buffer.append(ch);
						previousWasWhitespace = true;
					}
				} else {
					buffer.append(ch);
					if (previousWasWhitespace) previousWasWhitespace = false;
				}
			}
		}
		
		// Last entry in list
		list.add(buffer.toString().trim());
		
		// The last segment is always added. An empty input gives one empty name, a trailing comma
		// gives an empty last name, and an unclosed quote simply runs to the end.
		return list.toArray(new String[list.size()]);
	}
	

	@Override
	public String toString() {
		String COMMA = ", "; //$NON-NLS-1$
		StringBuilder res = new StringBuilder();
		res.append("{FontMappingImpl, ")                //$NON-NLS-1$
		    .append("serverName: ").append(getServerName()).append(COMMA) //$NON-NLS-1$
		    .append("platformName: ").append(getPlatformName()).append(COMMA) //$NON-NLS-1$
		    .append("platformNames: ").append(Arrays.toString(getPlatformNames())).append(COMMA) //$NON-NLS-1$
		    .append("}"); //$NON-NLS-1$
		return res.toString();
	}

}
