/*
 * Holds a unit-valued parameter's minimum, maximum and step, set once in the constructor and
 * returned unchanged by the getters; the values are stored as passed.
 */
package com.torvevia.rebean.wi.impl.model.props.parameter;

import com.torvevia.rebean.wi.model.props.parameter.IUnitParameter;
import com.torvevia.rebean.wi.model.reportspec.Unit;

/**
 * an unit parameter
 * 
 */
public class UnitParameterImpl implements IUnitParameter {
	private Unit min;
	private Unit max;
	private Unit step;

	public UnitParameterImpl(Unit min, Unit max, Unit step) {
		this.min = min;
		this.max = max;
		this.step = step;
	}

	public Unit getMaximum() {
		return this.max;
	}

	public Unit getMinimum() {
		return this.min;
	}

	public Unit getStep() {
		return this.step;
	}

}
