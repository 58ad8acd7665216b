package com.torvevia.rebean.wi.model.props.parameter;

import com.torvevia.rebean.common.model.props.parameter.IParameter;
import com.torvevia.rebean.wi.model.reportspec.Unit;

/**
 * Describes a range and step for property values given as units.
 */
public interface IUnitParameter extends IParameter {

    Unit getMinimum();

    Unit getMaximum();

    Unit getStep();
}
