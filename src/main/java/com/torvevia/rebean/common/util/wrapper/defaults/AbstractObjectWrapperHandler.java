/*
 * Base for strategies that pick the concrete wrapper class from the objects being wrapped.
 */
package com.torvevia.rebean.common.util.wrapper.defaults;

abstract class AbstractObjectWrapperHandler<S extends AbstractObjectWrapper<S>> {

	public AbstractObjectWrapperHandler() {
	}

	public abstract Class<? extends S> getWrapperClass(Object... wrappeds);

}
