package com.torvevia.rebean.common.util.wrapper.defaults;

final class InstanceConfig<S extends AbstractObjectWrapper<S>> {

	private final Class<? extends S> s;

	private final Class<?>[] t;

	@SuppressWarnings("unchecked")
	public InstanceConfig(Class<? extends S> s) {
		this.s = s;
		// A missing annotation fails when the config is registered, not at the first wrap.
		WrapperOf anno = s.getAnnotation(WrapperOf.class);
		if (anno == null)
			throw new RuntimeException(
					"No wrappeds objects annotation for class" + s.getName());
		this.t = anno.value();
	}

	Class<? extends S> getWrapperType() {
		return this.s;
	}

	Class<?>[] getWrappedTypes() {
		return this.t;
	}

}
