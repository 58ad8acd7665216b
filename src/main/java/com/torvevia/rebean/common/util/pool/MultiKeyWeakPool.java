/*
 * Caches objects under keys made of several parts by building a tree of nested pools. Each key
 * part but the last selects, or creates, a child pool, and the last part indexes a weak reference
 * to the stored object. Both maps are WeakHashMaps, so a key part with no other strong reference
 * can lose its subtree or entry. A stored object held nowhere else can be collected, after which
 * lookups for it return null. Only child-pool creation is synchronized.
 */
package com.torvevia.rebean.common.util.pool;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Pool multimap
 * 
 */
public final class MultiKeyWeakPool<S> {

    /**
     * Last-level entries hold WeakReferences, so the pool never keeps a target alive by itself.
     */
    private final Map<Object, WeakReference<S>> targets = new WeakHashMap<Object, WeakReference<S>>(); // "Constant"
    private final Map<Object, MultiKeyWeakPool<S>> pools = new WeakHashMap<Object, MultiKeyWeakPool<S>>(); // "Constant"

    public S getElement(Object... key) {
        return getElement(0, key);
    }

    /**
     * Walks one key part per level. For key (a, b, c), the root picks child a, that picks child b,
     * and c is looked up in b's targets. An empty key returns null, and a lookup also creates any
     * missing child pools along its path.
     */
    private S getElement(int index, Object... key) {
        if (index >= key.length || index < 0) {
            return null;
        }
        if (index < key.length - 1) {
            return getPool(key[index]).getElement(index + 1, key);
        }
        else { // entree pool
            WeakReference<S> elementref = getTargets().get(key[index]);
            if (elementref != null) {
                return elementref.get();
            }
            return null;
        }

    }

    public S put(S target, Object... key) {
        return put(target, 0, key);
    }

    /**
     * Returns the object stored earlier under the same full key, or null if there was none or it
     * was already collected.
     */
    private S put(S target, int index, Object... key) {
        if (index >= key.length || index < 0) {
            return null;
        }
        if (index < key.length - 1) {
            return getPool(key[index]).put(target, index + 1, key);
        }
        else { // entree pool
            S oldtarget = null;
            // verifie possession element
            WeakReference<S> elementref = getTargets().get(key[index]);
            if (elementref != null) {
                oldtarget = elementref.get();
            }
            elementref = new WeakReference<S>(target);
            getTargets().put(key[index], elementref);
            return oldtarget;
        }
    }

    public S remove(Object... key) {
        return remove(0, key);
    }

    /**
     * Removes only the last-level entry; child pools created along the path stay in place.
     */
    private S remove(int index, Object... key) {
        if (index >= key.length || index < 0) {
            return null;
        }
        if (index < key.length - 1) {
            return getPool(key[index]).remove(index + 1, key);
        }
        else { // entree pool
            // verifie possession element
            WeakReference<S> elementref = getTargets().remove(key[index]);
            if (elementref != null) {
                return elementref.get();
            }
            return null;
        }
    }

    /**
     * Check and create run under one lock, so two threads asking for the same key part get the
     * same child pool.
     */
    private MultiKeyWeakPool<S> getPool(Object obj) {
        // Locks on the shared map, so all key parts use the same lock.
        synchronized (pools) {
            MultiKeyWeakPool<S> mp = pools.get(obj);
            if (mp == null) {
                mp = new MultiKeyWeakPool<S>();
                pools.put(obj, mp);
            }
            return mp;
        }
    }

    private Map<Object, WeakReference<S>> getTargets() {
        return targets;
    }    

}
