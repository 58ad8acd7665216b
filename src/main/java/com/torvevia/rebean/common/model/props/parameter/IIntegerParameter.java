/*
 * Property parameter giving an int range's minimum, maximum and step.
 */
package com.torvevia.rebean.common.model.props.parameter;

public interface IIntegerParameter extends IParameter {

	int getMinimum();

	int getMaximum();
	
	int getStep();
	
}
