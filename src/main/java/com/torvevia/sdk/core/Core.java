package com.torvevia.sdk.core;

import com.torvevia.sdk.core.config.AbstractConfigurator;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.internal.service.IContextFactory;
import com.torvevia.sdk.core.model.Initializer;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Module;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.ServiceLoader;

/**
 * Entry point of the SDK core. init reads the configurators (the ones named, comma separated, by
 * the "sdk.core.configurators" property, else those listed for the ServiceLoader), installs their
 * modules in one injector and keeps their context factories. Objects and services are then made by
 * that injector; a call before init starts the core with empty properties.
 */
public final class Core
{
    /** Property naming the configurator classes, comma separated */
    public static final String CONFIGURATORS = "sdk.core.configurators"; //$NON-NLS-1$

    private static Injector injector;

    private static Properties properties = new Properties();

    private static List<IContextFactory> contextFactories = Collections.emptyList();

    private Core()
    {
    }

    /**
     * Starts the core with the given configuration properties. A second call starts it again.
     */
    public static synchronized void init(Properties props)
    {
        Properties copy = new Properties();
        if (props != null)
        {
            copy.putAll(props);
        }
        List<AbstractConfigurator> configurators = new ArrayList<AbstractConfigurator>();
        String names = copy.getProperty(CONFIGURATORS);
        if (names != null && names.trim().length() > 0)
        {
            for (String name : names.split(",")) //$NON-NLS-1$
            {
                try
                {
                    configurators.add((AbstractConfigurator) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
                }
                catch (Exception e)
                {
                    throw new CoreException(e);
                }
            }
        }
        else
        {
            for (AbstractConfigurator configurator : ServiceLoader.load(AbstractConfigurator.class))
            {
                configurators.add(configurator);
            }
        }
        List<Module> modules = new ArrayList<Module>();
        List<IContextFactory> factories = new ArrayList<IContextFactory>();
        modules.add(new CoreModule());
        for (AbstractConfigurator configurator : configurators)
        {
            modules.addAll(configurator.getModules());
            if (configurator.getContextFactory() != null)
            {
                factories.add(configurator.getContextFactory());
            }
        }
        properties = copy;
        contextFactories = Collections.unmodifiableList(factories);
        injector = Guice.createInjector(modules);
    }

    private static synchronized Injector getInjector()
    {
        if (injector == null)
        {
            init(new Properties());
        }
        return injector;
    }

    /**
     * @return the configuration property of that name, else the system property, else null
     */
    public static String getConfigProperty(String name)
    {
        getInjector();
        String value = properties.getProperty(name);
        return value != null ? value : System.getProperty(name);
    }

    /**
     * @return the context factories of the configurators, in their order
     */
    public static List<IContextFactory> getContextFactories()
    {
        getInjector();
        return contextFactories;
    }

    /**
     * Creates an object of the given type through the bindings of the modules.
     */
    public static <T> T create(Class<T> type)
    {
        return getInjector().getInstance(type);
    }

    /**
     * Creates an object of the given type and hands it to the initializer, which returns it.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T> T create(Class<T> type, Initializer initializer)
    {
        T value = create(type);
        return initializer == null ? value : (T) initializer.init((com.torvevia.sdk.core.model.Instanciable) value);
    }

    /**
     * Creates an object of the binding of the given type that carries the qualifier.
     */
    public static <T> T create(Class<T> type, Annotation qualifier)
    {
        return getInjector().getInstance(Key.get(type, qualifier));
    }

    /**
     * @return the service bound to the given type
     */
    public static <T> T getService(Class<T> type)
    {
        return getInjector().getInstance(type);
    }

    /**
     * @return the service of the given type for that context: one instance per context
     */
    public static <T> T getService(Class<T> type, IContext context)
    {
        if (context == null)
        {
            return getService(type);
        }
        CoreContext core = CoreContext.getCoreContext(context);
        synchronized (core)
        {
            T service = core.getContextualService(type);
            if (service == null)
            {
                service = getService(type);
                core.putContextualService(type, service);
            }
            return service;
        }
    }

    /**
     * The core's own bindings.
     */
    private static class CoreModule extends com.google.inject.AbstractModule
    {
        @Override
        protected void configure()
        {
            bind(com.torvevia.sdk.core.service.ILocalizationService.class)
                    .to(com.torvevia.sdk.core.internal.service.LocalizationService.class);
            bind(com.torvevia.sdk.core.server.IServerService.class)
                    .to(com.torvevia.sdk.core.internal.service.ServerService.class).in(com.google.inject.Singleton.class);
            bind(com.torvevia.sdk.core.server.common.storage.IStorageManagerService.class)
                    .to(com.torvevia.sdk.core.internal.service.StorageManagerService.class)
                    .in(com.google.inject.Singleton.class);
            bind(com.torvevia.sdk.core.server.common.blob.IBlobFactory.class)
                    .to(com.torvevia.sdk.core.server.internal.blob.BlobFactory.class);
        }
    }
}
