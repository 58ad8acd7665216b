package com.torvevia.rebean.wi.toolbox.model;

import com.torvevia.rebean.wi.model.reportspec.IRSStyle;

/**
 * Interface for a label which contains a text and a style
 */
public interface ILabel {
	/**
	 * Get LabelStyle
	 * 
	 * @return LabelStyle
	 */
	IRSStyle getStyle();

	/**
	 * Get Label Text
	 * 
	 * @return LabelText
	 */
	String getText();

	/**
	 * Set LabelText
	 * 
	 * @param labelText LabelText
	 */
	void setText(String labelText);
}
