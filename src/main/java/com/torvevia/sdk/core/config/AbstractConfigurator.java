package com.torvevia.sdk.core.config;

import com.torvevia.sdk.core.i18n.MessageKey;
import com.torvevia.sdk.core.internal.service.IContextFactory;
import com.google.inject.Module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the modules and the context factory of one part of the SDK. A subclass fills them in
 * its constructor; Core.init reads them.
 */
public abstract class AbstractConfigurator
{
    private final List<Module> modules = new ArrayList<Module>();

    private final Map<Class<? extends Enum<?>>, Class<? extends MessageKey>> enumMessageKeys =
            new LinkedHashMap<Class<? extends Enum<?>>, Class<? extends MessageKey>>();

    private IContextFactory contextFactory;

    protected AbstractConfigurator()
    {
    }

    /**
     * Adds a module. Every module type is installed in the one injector of the core.
     */
    protected void addModule(Module module, ModuleType type)
    {
        modules.add(module);
    }

    protected void setContextFactory(IContextFactory factory)
    {
        this.contextFactory = factory;
    }

    /**
     * Localizes the constants of an enum through the message keys enum: the key of a constant is
     * the enum's simple name, '_' and the constant's name.
     */
    protected <E extends Enum<E>, K extends Enum<K> & MessageKey> void bindEnumToMessageKey(Class<E> enumType, Class<K> keys)
    {
        enumMessageKeys.put(enumType, keys);
    }

    public List<Module> getModules()
    {
        return Collections.unmodifiableList(modules);
    }

    public IContextFactory getContextFactory()
    {
        return contextFactory;
    }

    public Map<Class<? extends Enum<?>>, Class<? extends MessageKey>> getEnumMessageKeys()
    {
        return Collections.unmodifiableMap(enumMessageKeys);
    }
}
