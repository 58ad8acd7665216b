package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.ReportSpecFactory;
import com.google.inject.Provider;
import com.google.inject.Singleton;

/**
 * Used to inject the appropriate ReBean objects for ROM design elements
 * 
 * @param <T> ReBean object matching the ROM design element
 */
@Singleton
abstract class ROMTagProvider<T> implements Provider<T>
{
    private final String romTag;

    public ROMTagProvider(String romTag)
    {
        this.romTag = romTag;
    }

    /**
     * Each call asks the shared ReportSpecFactory for a new element with this provider's tag.
     * Nothing is cached, so every get returns a fresh element even though the provider is a
     * singleton.
     */
    protected final IDesignElement createROMObject()
    {
        return ReportSpecFactory.getInstance().createElement(romTag);
    }
}
