/*
 * Implements the wrapper cache by storing wrappers in the wrapper map of each design element's own
 * cache, so each wrapper lives with the element it wraps.
 */
package com.torvevia.rebean.wi.impl.reportspec.cache;

import com.torvevia.rebean.common.util.wrapper.IHandlerKey;
import com.torvevia.rebean.common.util.wrapper.IObjectWrapper;
import com.torvevia.rebean.common.util.wrapper.IWrapperCache;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.sdk.core.contract.Check;

import java.util.Map;

public class ROMCacher implements IWrapperCache {
    @Override
    public <S extends IObjectWrapper<S>> S getInstance(IHandlerKey<S> key, Object... params) {
        // Exactly one parameter is expected: the design element that owns the wrapper.
        Check.isTrue(params.length == 1, "params");
        IDesignElement element = Check.isInstanceOf(params[0], IDesignElement.class, "params");
        // Creates the element cache if it is missing; a key that is not present yields null.
        Map<IHandlerKey<?>, IObjectWrapper<?>> cache = CacheHelper.getCache(element).getWrapperCache();
        return (S) cache.get(key);
    }

    @Override
    public <S extends IObjectWrapper<S>> void setCache(IHandlerKey<S> key, S target, Object... params) {
        Check.isTrue(params.length == 1, "params");
        IDesignElement element = Check.isInstanceOf(params[0], IDesignElement.class, "params");
        Map<IHandlerKey<?>, IObjectWrapper<?>> cache = CacheHelper.getCache(element).getWrapperCache();
        // A later put for the same key replaces the earlier wrapper.
        cache.put(key, target);
    }
}
