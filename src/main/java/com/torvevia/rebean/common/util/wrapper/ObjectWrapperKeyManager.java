/*
 * Hands out wrapper instances for given wrapped objects and reuses cached ones. getWrapper asks
 * the IWrapperCache first; on a miss it builds the wrapper through the key with the
 * IInstanceCreator and stores it back. The inner Converter adapts this to ObjectConverter,
 * wrapping a value on convertExt and unwrapping it on convertInt, so it can drive a ConversionMap.
 */
package com.torvevia.rebean.common.util.wrapper;

import com.torvevia.rebean.common.util.objectconverter.ObjectConverter;

import java.io.Serializable;

/**
 * Gestionnaire d'objets wrappers
 * 
 *
 */
public class ObjectWrapperKeyManager {

	private final IInstanceCreator creator;
	private final IWrapperCache cacher;

	public ObjectWrapperKeyManager(IInstanceCreator creator, IWrapperCache cacher) {
		this.creator = creator;
		this.cacher = cacher;
	}
	public IInstanceCreator getCreator() {
		return creator;
	}
	public IWrapperCache getCacher() {
		return cacher;
	}

	/**
	 * Recupere l'instance mise en cache pour la cle specifiee ou cree une
	 * instance
	 * 
	 * @param key
	 * @param wrappeds
	 * @return l'instance en cache ou nouvellement creee
	 */
	public <S extends IObjectWrapper<S>> S getWrapper(IHandlerKey<S> key, Object... wrappeds) {
		// A null from the cache means nothing was stored or the cached wrapper is gone. Either way
		// a new one is created and cached under the same arguments.
		S target = cacher.getInstance(key, wrappeds);
		if (target == null) {
			target = key.createElement(creator, wrappeds);
			cacher.setCache(key, target, wrappeds);
		}
		return target;
	}

    public <T, S extends IMonoObjectWrapper<T, S>> ObjectConverter<T, S> getConverter(IHandlerKey<S> key) {
        return new Converter<T, S>(key);
    }
    
    private class Converter<T, S extends IMonoObjectWrapper<T, S>> implements ObjectConverter<T, S>, Serializable {
        private final static long serialVersionUID = 1L;
        private final IHandlerKey<S> key;
        Converter(IHandlerKey<S> key) {
            this.key = key;
        }
        @SuppressWarnings("unchecked")
        public S convertExt(T value) {
            // Each value goes through getWrapper, so converting the same value twice returns the
            // cached wrapper while that wrapper is still held.
            return getWrapper(key, value);
        }

        public T convertInt(S s) {
            // Unwrapping needs no cache, because the wrapper holds its wrapped object.
            return s.getWrapped();
        }
    }
    
	public <S extends IObjectWrapper<S>> void setWrapped(IHandlerKey<S> key, S target, Object... wrapped) {
		cacher.setCache(key, target, wrapped);
	}

}
