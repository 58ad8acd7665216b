/*
 * Holds an integer parameter's minimum, maximum and step, fixed at construction and taken by the
 * constructor in that order.
 */
package com.torvevia.rebean.internal.model.props.parameter;

import com.torvevia.rebean.common.model.props.parameter.IIntegerParameter;

public class IntegerParameterImpl implements IIntegerParameter {

	private final int minvalue;

	private final int maxvalue;

	private final int step;

	public IntegerParameterImpl(int min, int max, int step) {
		minvalue = min;
		maxvalue = max;
		this.step = step;
	}

	/**
	 * @inheritdoc
	 */
	public int getMaximum() {
		return maxvalue;
	}

	/**
	 * @inheritdoc
	 */
	public int getMinimum() {
		return minvalue;
	}

	public int getStep() {
		return step;
	}
}
