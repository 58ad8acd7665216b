package com.dranetor.sdk.occa.report.styles;

import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A described collection of IStyle objects that can also be looked up by style ID.
 */
public interface IStyleSet extends IClone
{

	/**
	 * {@inheritDoc}
	 */
	public IStyleSet clone(boolean deepClone);

	/**
	 * Gets the value of the styles property.
	 * This property is a ClonableList of IStyle objects.
	 */
	ClonableList<IStyle> getStyles();

	/**
	 * Gets the style with a styleId matching the given id.
	 */
	IStyle getStyle(String styleId);

	/**
	 * Gets the value of the description property.
	 * This property is a String object.
	 */
	String getDescription();

	/**
	 * Sets the value of the description property.
	 */
	void setDescription(String description);
}
