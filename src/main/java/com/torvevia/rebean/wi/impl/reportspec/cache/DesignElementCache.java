/*
 * Base per-element cache that holds the owning ROM element and a lazily created map of object
 * wrappers keyed by handler key. Subclasses override synchronize and copy to carry extra state.
 */
package com.torvevia.rebean.wi.impl.reportspec.cache;

import com.torvevia.rebean.common.util.wrapper.IHandlerKey;
import com.torvevia.rebean.common.util.wrapper.IObjectWrapper;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;

import java.util.HashMap;
import java.util.Map;

public class DesignElementCache<T extends IDesignElement> {
    private T romElement;
    private Map<IHandlerKey<?>, IObjectWrapper<?>> wrappers;

    DesignElementCache() {
    }

    public T getROMElement() {
        return this.romElement;
    }

    void setROMElement(T romElement) {
        this.romElement = romElement;
    }

    public Map<IHandlerKey<?>, IObjectWrapper<?>> getWrapperCache() {
        if (this.wrappers == null) {
            this.wrappers = new HashMap<>(3);
        }
        return this.wrappers;
    }

    public void synchronize(CacheWorkingContext cwcontext) {
    }

    public void copy(DesignElementCache<? extends IDesignElement> cache) {
        // Wrappers are not taken from the source. They are dropped so they get rebuilt for this
        // element, and the element is flagged for synchronisation.
        this.wrappers = null;
        registerNeedSynchro();
    }

    public void registerNeedSynchro() {
        CacheHelper.registerNeedSynchro(this);
    }
}
