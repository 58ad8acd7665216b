package com.torvevia.rebean.common.util.wrapper;

/**
 * Interface de base décrivant un objet Wrapper.
 * 
 *
 */
public interface IObjectWrapper<S extends IObjectWrapper<S>> {

	

}
