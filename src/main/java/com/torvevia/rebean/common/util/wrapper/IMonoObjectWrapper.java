package com.torvevia.rebean.common.util.wrapper;

/**
 * Interface d'objet wrapper wrappant une seule instance.
 * 
 *
 */
public interface IMonoObjectWrapper<T, S extends IMonoObjectWrapper<T, S>> extends
		IObjectWrapper<S> {
	
	/**
	 * Returns the single wrapped instance; Converter.convertInt returns exactly this.
	 */
	T getWrapped();
	
}
