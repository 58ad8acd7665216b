/*
 * Property parameter that limits a string property value's maximum length.
 */
package com.torvevia.rebean.common.model.props.parameter;

public interface IStringParameter extends IParameter {

	int getMaximumLength();
	
}
