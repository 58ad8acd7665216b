package com.torvevia.rebean.common.util.wrapper;

/**
 * Clé de création d'instances de wrapper.
 * 
 *
 */
public interface IHandlerKey<S extends IObjectWrapper<S>> {
	
	/**
	 * Builds a new wrapper around the given objects, using the creator.
	 */
	S createElement(IInstanceCreator creator, Object... wrappeds);

}
