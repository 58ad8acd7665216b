package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.google.inject.Singleton;

/**
 * Used to inject the appropriate ReBean objects for ROM design elements
 *
 * @param <T> ReBean object matching the ROM design element
 */
@Singleton
class ROMProvider<T extends IDesignElement> extends ROMTagProvider<T>
{
    public ROMProvider(String romTag)
    {
        super(romTag);
    }

    /**
     * Unchecked: the tag given to the constructor must create an element of type T. Otherwise the
     * ClassCastException surfaces where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get()
    {
        return (T) createROMObject();
    }
}
