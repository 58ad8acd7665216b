package com.torvevia.rebean.common.model.props.parameter;

import java.util.List;

/**
 * Narrows IParameter to a list of accepted Java classes for colour values.
 */
public interface IColorParameter extends IParameter {

    /**
     * Returns a list of accepted Color Types (Class() type) for that parameter. A Color Type is an arbitrary
     * java.lang.Object.
     * 
     * @return a list of accepted Color Types for that parameter.
     */
    List<Class<?>> getAcceptedTypes();

}
