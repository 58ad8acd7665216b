/*
 * Base for wrappers around one object: getWrapped reads slot 0 of the array kept by
 * AbstractObjectWrapper and casts it to T without a check.
 */
package com.torvevia.rebean.common.util.wrapper.defaults;

import com.torvevia.rebean.common.util.wrapper.IMonoObjectWrapper;

public class AbstractMonoObjectWrapper<T, S extends AbstractMonoObjectWrapper<T, S>> extends
		AbstractObjectWrapper<S> implements IMonoObjectWrapper<T, S> {

	protected AbstractMonoObjectWrapper() {
		super();
	}

	@SuppressWarnings("unchecked")
	public T getWrapped() {
		return (T) this.getWrapped(0);
	}

}
