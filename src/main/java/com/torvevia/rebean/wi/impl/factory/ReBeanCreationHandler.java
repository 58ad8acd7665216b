package com.torvevia.rebean.wi.impl.factory;

import com.torvevia.rebean.common.util.wrapper.defaults.IInstancier;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.CoreException;
import com.torvevia.sdk.core.model.Instanciable;

/**
 * Types implementing Instanciable are built by Core.create. Any other type needs an accessible
 * no-argument constructor, and reflective failures are rethrown unchecked as CoreException.
 */
public class ReBeanCreationHandler implements IInstancier {
	@SuppressWarnings("unchecked")
	public <S> S getInstance(Class<? extends S> type) {
		// If the class is instantiable by CORE then delegate to it
		if (Instanciable.class.isAssignableFrom(type)) {
			return (S) Core.create(type.asSubclass(Instanciable.class));
		}
		
		// Otherwise do default behaviour
		try {
			return type.newInstance();
		} catch (InstantiationException e) {
			throw new CoreException(e);
		} catch (IllegalAccessException e) {
			throw new CoreException(e);
		}
	}
}
