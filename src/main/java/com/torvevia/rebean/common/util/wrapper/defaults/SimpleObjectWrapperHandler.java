package com.torvevia.rebean.common.util.wrapper.defaults;

public class SimpleObjectWrapperHandler<S extends AbstractObjectWrapper<S>>
		extends AbstractObjectWrapperHandler<S> {

	private Class<? extends S> s;

	public SimpleObjectWrapperHandler(Class<? extends S> s) {
		this.s = s;
	}

	@Override
	public Class<? extends S> getWrapperClass(Object... wrappeds) {
		return this.s;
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
		// Identity comparison suffices because Class objects are canonical per loader.
		return other.s == this.s;
	}

	@Override
	public int hashCode() {
		return this.s.hashCode();
	}

}
