/*
 * Contract for reading, writing and resetting one property value, together with its type, default,
 * choices, parameters and read-only and local flags.
 */
package com.torvevia.rebean.internal.model.props;

import com.torvevia.rebean.common.model.props.parameter.IParameter;

import java.util.List;

public interface IPropertyBinding {
	Class<?> getType();

	Object getDefaultValue();

	Object getValue();

	void setValue(Object value);

	boolean isReadOnly();

	boolean isLocal();

	void resetLocalValue();

	List<?> getChoices();

	IParameter getParameters();

	boolean isDefault();
}
