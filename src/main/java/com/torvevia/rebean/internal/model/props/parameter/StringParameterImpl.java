/*
 * Holds the maximum length allowed for a string parameter, fixed when the parameter is built.
 */
package com.torvevia.rebean.internal.model.props.parameter;

import com.torvevia.rebean.common.model.props.parameter.IStringParameter;

public class StringParameterImpl implements IStringParameter {

	private final int maxlength;

	public StringParameterImpl(int length) {
		maxlength = length;
	}

	/**
	 * @inheritdoc
	 */
	public int getMaximumLength() {
		return maxlength;
	}

}
