package com.torvevia.rebean.common.util.wrapper;

import com.torvevia.rebean.common.util.pool.MultiKeyWeakPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Implémentation d'un wrapper cacher basee sur des pools.
 * 
 *
 */
public class ObjectWrapperPoolCacher implements IWrapperCache {
    
	/**
	 * There is one pool per handler key, matched by equals/hashCode. Pools are never removed, and
	 * handler keys are held strongly.
	 */
	private transient Map<IHandlerKey<?>, MultiKeyWeakPool<?>> pools = new HashMap<IHandlerKey<?>, MultiKeyWeakPool<?>>(); // "Constant"

	@SuppressWarnings("unchecked")
    public <S extends IObjectWrapper<S>> S getInstance(IHandlerKey<S> key, Object... params) {
		MultiKeyWeakPool<S> pool = getPool(key);
		// This is null when nothing was stored or the target has been collected.
		@SuppressWarnings("unchecked") S target = pool.getElement(params);	
		return target;
	}

	public <S extends IObjectWrapper<S>> void setCache(IHandlerKey<S> key, S target, Object... params) {
		MultiKeyWeakPool<S> pool = getPool(key);
		pool.put(target, params);
	}

	/**
	 * Retourne le pool associe a une cle.
	 *
	 * @param key
	 * @return le pool associe a la cle
	 */
	@SuppressWarnings("unchecked")
    private synchronized <S extends IObjectWrapper<S>> MultiKeyWeakPool<S> getPool(IHandlerKey<S> key) {
		MultiKeyWeakPool<S> pool = (MultiKeyWeakPool<S>) pools.get(key);
		if (pool == null) {
			pool = new MultiKeyWeakPool<S>();
			pools.put(key, pool);
		}
		return pool;
	}

}
