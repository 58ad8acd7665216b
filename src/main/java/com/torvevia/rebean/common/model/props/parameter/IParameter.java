package com.torvevia.rebean.common.model.props.parameter;

/**
 * An {@link IParameter} is a marker interface that, when associated to a property of an object describe
 * further information or constraint to the property value. 
 */
public interface IParameter {

}
