/*
 * Builds wrappers in three steps: the instancier creates an empty object, setWrappeds checks the
 * values against @WrapperOf and stores them, then the init hook runs.
 */
package com.torvevia.rebean.common.util.wrapper.defaults;

import com.torvevia.rebean.common.util.wrapper.IInstanceCreator;
import com.torvevia.rebean.common.util.wrapper.IObjectWrapper;

final class DefaultInstanceCreator implements IInstanceCreator {

	private IInstancier instancier;

	public DefaultInstanceCreator(IInstancier instancier) {
		this.instancier = instancier;
	}

	/**
	 * s must be an AbstractObjectWrapper subclass, otherwise the casts below throw
	 * ClassCastException.
	 */
	public <S extends IObjectWrapper<S>> S getInstance(Class<? extends S> s,
			Object... params) {
		// Creation du sous wrapper
		S inst = this.instancier.getInstance(s);
		((AbstractObjectWrapper<?>) inst).setWrappeds(params);
		((AbstractObjectWrapper<?>) inst).init();
		return inst;
	}

}
