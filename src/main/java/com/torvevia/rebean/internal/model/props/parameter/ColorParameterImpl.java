/*
 * Holds the types a color parameter accepts, exposed as a read-only view of the list passed in, so
 * later changes to that list still show.
 */
package com.torvevia.rebean.internal.model.props.parameter;

import com.torvevia.rebean.common.model.props.parameter.IColorParameter;

import java.util.Collections;
import java.util.List;

public class ColorParameterImpl implements IColorParameter {

	private final List<Class<?>> acceptedTypes;

	public ColorParameterImpl(List<Class<?>> types) {
		acceptedTypes = Collections.unmodifiableList(types);
	}

	public List<Class<?>> getAcceptedTypes() {
		return acceptedTypes;
	}

}
