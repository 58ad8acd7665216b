/*
 * Holds a floating-point parameter's minimum, maximum and step, fixed at construction and taken by
 * the constructor in that order.
 */
package com.torvevia.rebean.internal.model.props.parameter;

import com.torvevia.rebean.common.model.props.parameter.IDoubleParameter;

public class DoubleParameterImpl implements IDoubleParameter {

	private final double minvalue;

	private final double maxvalue;

	private final double step;

	public DoubleParameterImpl(double min, double max, double step) {
		minvalue = min;
		maxvalue = max;
		this.step = step;
	}

	/**
	 * @inheritdoc
	 */
	public double getMaximum() {
		return maxvalue;
	}

	/**
	 * @inheritdoc
	 */
	public double getMinimum() {
		return minvalue;
	}

	public double getStep() {
		return step;
	}
}
