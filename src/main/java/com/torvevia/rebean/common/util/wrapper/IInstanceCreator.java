package com.torvevia.rebean.common.util.wrapper;

/**
 * Interface décrivant un créateur d'instances Wrapper à partir de composants.
 * 
 *
 */
public interface IInstanceCreator {
	
	<S extends IObjectWrapper<S>> S getInstance(Class<? extends S> clazz, Object ... wrappeds);
	
}
