/*
 * Identifies a handler for wrapper creation. It asks its handler which class fits the given
 * objects, builds that class through the supplied creator, and stamps itself onto the result.
 * Equality and hash code are the handler's, so two keys over equal handlers count as the same key.
 */
package com.torvevia.rebean.common.util.wrapper.defaults;

import com.torvevia.rebean.common.util.wrapper.IHandlerKey;
import com.torvevia.rebean.common.util.wrapper.IInstanceCreator;

final class DefaultHandlerKey<S extends AbstractObjectWrapper<S>> implements
		IHandlerKey<S> {

	private final AbstractObjectWrapperHandler<S> handler;

	DefaultHandlerKey(AbstractObjectWrapperHandler<S> handler) {
		this.handler = handler;
	}

	public final S createElement(IInstanceCreator creator, Object... wrappeds) {
		// Recuperation de le classe fille en fonction du constructeur
		Class<? extends S> s = handler.getWrapperClass(wrappeds);
		// Creation du sous wrapper
		S wrapper = creator.getInstance(s, wrappeds);
		// The wrapper must carry its key, because DefaultObjectWrapperKeyManager.setWrapped later
		// reads target.getKey() to re-register the wrapper.
		wrapper.setKey(this);
		return wrapper;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof DefaultHandlerKey<?>)) {
			return false;
		}
		DefaultHandlerKey<?> other = (DefaultHandlerKey<?>) obj;
		return this.handler.equals(other.handler);
	}

	@Override
	public int hashCode() {
		return this.handler.hashCode();
	}

}
