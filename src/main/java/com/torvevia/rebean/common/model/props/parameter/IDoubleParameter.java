/*
 * Property parameter giving a double range's minimum, maximum and step.
 */
package com.torvevia.rebean.common.model.props.parameter;

public interface IDoubleParameter extends IParameter {

	double getMinimum();

	double getMaximum();
	
	double getStep();
	
}
