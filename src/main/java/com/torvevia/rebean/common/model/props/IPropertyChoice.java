package com.torvevia.rebean.common.model.props;

import com.torvevia.sdk.core.model.Identifiable;

/**
 * Interface for objects that {@link PropertyDef} can use as choice values.
 */
public interface IPropertyChoice extends Identifiable<String> {

	/**
	 * Returns the name associated to this {@link IPropertyChoice} instance.
	 * 
	 * @return the name associated to this {@link IPropertyChoice} instance.
	 */
	String getName();

	/**
	 * Returns the description associated to this {@link IPropertyChoice}
	 * instance.
	 * 
	 * @return the description associated to this {@link IPropertyChoice}
	 *         instance.
	 */
	String getDescription();
}
