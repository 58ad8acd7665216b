package com.torvevia.rebean.internal.xml;

/**
 * Provides atomized (interned) strings required in XML processing.
 *
 * <p>
 * Unique names are atomized (put in a table) so that names can be rapidly
 * compared using reference equality.
 */
public interface IXmlNameTable {

	/**
	 * Finds or creates an atomized copy of a string.
	 *
	 * @param value
	 *            A string.
	 * @return An atomized copy of the string.
	 */
	String add(String value);

	/**
	 * Get an atomized form of a string.
	 *
	 * @param string
	 *            The string to look for.
	 * @return An atomized copy of the string, or null if the string is not in
	 *         the table.
	 */
	String get(String string);
}
