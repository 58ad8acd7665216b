/*
 * Public entry point for getting wrappers and converters. Each handler class or wrapper class is
 * mapped, on first use, to one DefaultHandlerKey. That key plus the objects to wrap are passed to
 * an ObjectWrapperKeyManager, which is built around a DefaultInstanceCreator. The two key maps are
 * each guarded by locking on the map itself. setWrapped swaps the objects inside an existing
 * wrapper and reports both the old and the new values to the inner manager.
 */
package com.torvevia.rebean.common.util.wrapper.defaults;

import com.torvevia.rebean.common.util.objectconverter.ObjectConverter;
import com.torvevia.rebean.common.util.wrapper.IWrapperCache;
import com.torvevia.rebean.common.util.wrapper.ObjectWrapperKeyManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Gestionnaire des mappers par defaut.
 * 
 */
public class DefaultObjectWrapperKeyManager {

	/**
	 * Keyed by wrapper class; each value wraps a SimpleObjectWrapperHandler.
	 */
	private Map<Class<?>, DefaultHandlerKey<?>> simplekeys;
	/**
	 * Keyed by handler class; each value holds the one handler instance created for that class.
	 */
	private Map<Class<?>, DefaultHandlerKey<?>> handlerkeys;
	private final ObjectWrapperKeyManager internalmanager;

	public DefaultObjectWrapperKeyManager(IInstancier instancier,
			IWrapperCache cacher) {
		this.simplekeys = new HashMap<Class<?>, DefaultHandlerKey<?>>();
		this.handlerkeys = new HashMap<Class<?>, DefaultHandlerKey<?>>();
		this.internalmanager = new ObjectWrapperKeyManager(
				new DefaultInstanceCreator(instancier), cacher);
	}

	public <S extends AbstractObjectWrapper<S>> S getWrapper(
			Class<? extends AbstractObjectWrapperHandler<S>> handlerClass,
			Object... wrappeds) {
		// If any wrapped object is null, this returns null rather than a wrapper.
		if (this.checkNull(wrappeds))
			return null;
		DefaultHandlerKey<S> key = this.getComplexHandlerKey(handlerClass);
		return this.internalmanager.getWrapper(key, wrappeds);
	}

	public <S extends AbstractObjectWrapper<S>> S getSimpleWrapper(
			Class<? extends S> wrapperClass, Object... wrappeds) {
		if (this.checkNull(wrappeds))
			return null;
		DefaultHandlerKey<S> key = this.getSimpleHandlerKey(wrapperClass);
		return this.internalmanager.getWrapper(key, wrappeds);
	}

	public <T, S extends AbstractMonoObjectWrapper<T, S>> ObjectConverter<T, S> getConverter(
			Class<? extends AbstractObjectWrapperHandler<S>> handlerClass) {
		DefaultHandlerKey<S> key = this.getComplexHandlerKey(handlerClass);
		return this.internalmanager.getConverter(key);
	}

	public <T, S extends AbstractMonoObjectWrapper<T, S>> ObjectConverter<T, S> getSimpleConverter(
			Class<S> wrapperClass) {
		DefaultHandlerKey<S> key = this.getSimpleHandlerKey(wrapperClass);
		return this.internalmanager.getConverter(key);
	}

	public <S extends AbstractObjectWrapper<S>> void setWrapped(S target,
			Object... wrappeds) {
		if (this.checkNull(wrappeds))
			return;

		// The clone is required. setWrappeds copies the new values into this same array, so
		// without a copy the old values would be overwritten before they are reported below.
		Object[] oldwrappeds = target.getWrappeds().clone();
		Object[] newwrappeds = wrappeds;
		// If the values are element-wise equal to the current ones, the method returns early and
		// the inner manager is not called.
		if (Arrays.deepEquals(newwrappeds, oldwrappeds))
			return;

		// Storing first means a type or size mismatch throws here, before the inner manager is
		// told anything.
		target.setWrappeds(wrappeds);
		// The old values are passed with a null wrapper, and only then are the new values passed
		// with the target.
		this.internalmanager.setWrapped(target.getKey(), null, oldwrappeds);
		this.internalmanager.setWrapped(target.getKey(), target, newwrappeds);

	}

	@SuppressWarnings("unchecked")
	<S extends AbstractObjectWrapper<S>> DefaultHandlerKey<S> getComplexHandlerKey(
			Class<? extends AbstractObjectWrapperHandler<S>> handlerClass) {
		DefaultHandlerKey<?> key;
		// On synchronise cette partie pour que key ne soit pas traiter en
		// multithreading.
		synchronized (this.handlerkeys) {
			key = this.handlerkeys.get(handlerClass);
			if (key == null) {
				try {
					// The handler class needs an accessible no-argument constructor. Instantiation
					// failures are rethrown unchecked.
					key = new DefaultHandlerKey<S>(handlerClass.newInstance());
				} catch (InstantiationException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				// Later calls for the same handler class get this same key instance.
				this.handlerkeys.put(handlerClass, key);
			}
		}
		return (DefaultHandlerKey<S>) key;
	}

	@SuppressWarnings("unchecked")
	<S extends AbstractObjectWrapper<S>> DefaultHandlerKey<S> getSimpleHandlerKey(
			Class<? extends S> s) {
		DefaultHandlerKey<?> key;
		// On synchronise cette partie pour que key ne soit pas traiter en
		// multithreading.
		synchronized (this.simplekeys) {
			key = this.simplekeys.get(s);
			if (key == null) {
				// Keys built for the same wrapper class compare equal, because
				// SimpleObjectWrapperHandler equality is based on the wrapper class.
				SimpleObjectWrapperHandler<S> handler = new SimpleObjectWrapperHandler<S>(
						s);
				key = new DefaultHandlerKey<S>(handler);
				this.simplekeys.put(s, key);
			}
		}
		return (DefaultHandlerKey<S>) key;
	}

	/**
	 * Teste la presence de objet wrapper important
	 * 
	 * @param objs
	 * @return true si un des objets est null
	 */
	private boolean checkNull(Object... objs) {
		for (Object obj : objs) {
			if (obj == null)
				return true;
		}
		return false;
	}

}
