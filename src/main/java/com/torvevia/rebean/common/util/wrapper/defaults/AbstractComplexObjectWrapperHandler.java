package com.torvevia.rebean.common.util.wrapper.defaults;

/**
 * Object wrapper handler that picks the wrapper class from the wrapped objects (several at a time).
 */
public abstract class AbstractComplexObjectWrapperHandler <S extends AbstractObjectWrapper<S>> extends AbstractObjectWrapperHandler<S> {
}
