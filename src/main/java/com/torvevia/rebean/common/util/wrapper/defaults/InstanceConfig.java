/*
 * Pairs a wrapper class with the wrapped types from its @WrapperOf annotation. The annotation is
 * read once, at construction.
 */
package com.torvevia.rebean.common.util.wrapper.defaults;

final class InstanceConfig<S extends AbstractObjectWrapper<S>> {

	private final Class<? extends S> wrapperType;

	private final Class<?>[] wrappedTypes;

	@SuppressWarnings("unchecked")
	public InstanceConfig(Class<? extends S> wrapperType) {
		this.wrapperType = wrapperType;
		WrapperOf anno = wrapperType.getAnnotation(WrapperOf.class);
		// Fails fast at registration, so a class without the annotation never becomes a candidate.
		if (anno == null)
			throw new RuntimeException(
					"No wrappeds objects annotation for class" + wrapperType.getName());
		this.wrappedTypes = anno.value();
	}

	Class<? extends S> getWrapperType() {
		return this.wrapperType;
	}

	Class<?>[] getWrappedTypes() {
		return this.wrappedTypes;
	}

}
