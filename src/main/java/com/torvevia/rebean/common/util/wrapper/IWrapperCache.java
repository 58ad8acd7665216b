package com.torvevia.rebean.common.util.wrapper;

/**
 * Interface décrivant un cacher pour les ObjectWrapper.
 * 
 *
 */
public interface IWrapperCache {
	
	<S extends IObjectWrapper<S>> S getInstance(IHandlerKey<S> key, Object... wrappeds);
	
	<S extends IObjectWrapper<S>> void setCache(IHandlerKey<S> key, S target, Object... wrappeds);
	
}
