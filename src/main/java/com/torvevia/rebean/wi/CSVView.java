package com.torvevia.rebean.wi;

import java.io.Writer;

/**
 * Adds CSV layout settings to a character export. Separators, delimiter and line end are whole
 * Strings, not single characters. getContent(Writer) overloads the inherited no-argument
 * getContent.
 */
public interface CSVView
extends CharacterView
{
	/**
	 * Returns The String that is used to separate the columns.
	 * @return The String that is used to separate the columns.
	 */
	public String getColumnSeparator();
	
	/**
	 * Sets The String that is used to separate the columns.
	 * @param columnSeparator The String that is used to separate the columns.
	 */
	public void setColumnSeparator(String columnSeparator);
	
	/**
	 * Returns The String that is used to delimit the strings.
	 * @return The String that is used to delimit the strings.
	 */
	public String getCharDelimiter();

	/**
	 * Sets The String that is used to delimit the strings.
	 * @param charDelimiter The String that is used to delimit the strings.
	 */
	public void setCharDelimiter(String charDelimiter);

	/**
	 * Returns The String that is used to separate the rows.
	 * @return The String that is used to separate the rows.
	 */
	public String getEndOfLine();

	/**
	 * Sets The String that is used to separate the rows.
	 * @param endOfLine The String that is used to separate the rows.
	 */
	public void setEndOfLine(String endOfLine);

	/**
	 * Returns The characters set that will be used to export the file.
	 * @return The characters set that will be used to export the file.
	 */
	public String getCharset();

	/**
	 * Sets The characters set that will be used to export the file.
	 * @param charset The characters set that will be used to export the file.
	 */
	public void setCharset(String charset);
	
	/**
	 * Returns The content in a Writer.
	 * @param writer An output stream.
	 */
	public void getContent(Writer writer);
}
