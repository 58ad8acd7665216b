package com.dranetor.sdk.occa.report.styles;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A text style whose properties use wrapper types, so each can be left null. Colors are kept as
 * strings, which StyleColorConverter.getColor can turn into a Color.
 */
public interface IStyle extends IClone
{
	/**
	 * @see IClone#clone(boolean)
	 */
	public IStyle clone(boolean deepClone);

	/**
	 * Sets the streams styleid
	 */
	void setStyleID(String newStyleID);

	/**
	 * Gets the streams styleid
	 */
	String getStyleID();

	/**
	 * Sets the "underlined" line style
	 */
	void setUnderlined(Boolean newUnderlined);

	/**
	 * @return The "underlined" value for the style.
	 */
	Boolean getUnderlined();

	/**
	 * Sets the "bolded" line style
	 */
	void setBolded(Boolean newBolded);

	/**
	 * @return The "bolded" value for the style.
	 */
	Boolean getBolded();

	/**
	 * Sets the "Italicized" line style
	 */
	void setItalicized(Boolean newItalicized);

	/**
	 * @return The "Italicized" value for the style.
	 */
	Boolean getItalicized();

	/**
	 * Sets the "fontFace" line style
	 */
	void setFontFace(String newFontFace);

	/**
	 * @return The "font face" value for the style.
	 */
	String getFontFace();

	/**
	 * Sets the "fontSize" line style
	 */
	void setFontSize(Integer newFontSize);

	/**
	 * @return The "font size" value for the style.
	 */
	Integer getFontSize();

	/**
	 * Sets the "fontColor" line style
	 */
	void setFontColor(String newFontColor);

	/**
	 * @return The "font color" value for the style.
	 */
	String getFontColor();

	/**
	 * Sets the "backgroundColor" line style
	 */
	void setBackgroundColor(String newBackgroundColor);

	/**
	 * @return  String background color
	 */
	String getBackgroundColor();
}
