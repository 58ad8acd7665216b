/*
 * Handler that returns the same wrapper class whatever objects it is given. Its equality is based
 * on that class, which is why getSimpleHandlerKey produces equal DefaultHandlerKeys for equal
 * wrapper classes.
 */
package com.torvevia.rebean.common.util.wrapper.defaults;

public class SimpleObjectWrapperHandler<S extends AbstractObjectWrapper<S>>
		extends AbstractObjectWrapperHandler<S> {

	private Class<? extends S> wrapperClass;

	public SimpleObjectWrapperHandler(Class<? extends S> wrapperClass) {
		this.wrapperClass = wrapperClass;
	}

	@Override
	public Class<? extends S> getWrapperClass(Object... wrappeds) {
		return this.wrapperClass;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof SimpleObjectWrapperHandler<?>)) {
			return false;
		}
		SimpleObjectWrapperHandler<?> other = (SimpleObjectWrapperHandler<?>) obj;
		// Classes are compared by reference. Each Class object is unique per class loader, so this
		// is class identity.
		return other.wrapperClass == this.wrapperClass;
	}

	@Override
	public int hashCode() {
		return this.wrapperClass.hashCode();
	}

}
