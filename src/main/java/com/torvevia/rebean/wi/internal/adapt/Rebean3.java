package com.torvevia.rebean.wi.internal.adapt;

import com.torvevia.rebean.common.util.wrapper.IWrapperCache;
import com.torvevia.rebean.common.util.wrapper.ObjectWrapperPoolCacher;
import com.torvevia.rebean.common.util.wrapper.defaults.AbstractComplexObjectWrapperHandler;
import com.torvevia.rebean.common.util.wrapper.defaults.DefaultObjectWrapperKeyManager;
import com.torvevia.rebean.common.util.wrapper.defaults.IInstancier;
import com.torvevia.rebean.internal.util.ReflectUtils;
import com.torvevia.rebean.wi.EnumItem;
import com.torvevia.rebean.wi.impl.factory.ReBeanCreationHandler;
import com.torvevia.rebean.wi.internal.WIDocumentInstance;
import com.torvevia.rebean.wi.internal.WIReportEngine;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.model.Identifiable;

import java.lang.reflect.Field;

/**
 * Holds a single wrapper key manager, so every wrapper lookup below goes through the same creator
 * and cache.
 */
public class Rebean3 {

    private static Rebean3 instance;

    private final DefaultObjectWrapperKeyManager wrapperManager;

    private Rebean3() {
        IInstancier creator = new ReBeanCreationHandler();
        IWrapperCache cacher = new ObjectWrapperPoolCacher();
        wrapperManager = new DefaultObjectWrapperKeyManager(creator, cacher);
    }

    /**
     * Returns the unique instance, created on first use
     */
    static synchronized Rebean3 getInstance() {
        // Created on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new Rebean3();
        }
        return instance;
    }

    /**
     * Convert old managed enum to new managed enum ID<br>
     * So a old managed enum can be converted into the new typed managed enum
     */
    public static final <T extends Enum<? extends Identifiable<?>>> T adaptOldEnum(EnumItem enumToAdapt, Class<T> enumType) {
        // Each constant must implement Identifiable, or the cast below throws ClassCastException.
        // The first constant whose ID equals the old value wins, and null is returned if none
        // matches.
        Enum<? extends Identifiable<?>>[] enumItems = enumType.getEnumConstants();
        for (int i = 0; i < enumItems.length; i++) {
            if (((Identifiable<?>) enumItems[i]).getID().equals(enumToAdapt.value())) {
                return (T) enumItems[i];
            }
        }
        return null;
    }

    /**
     * Convert new managed enum ID to old managed enum value<br>
     * So a new typed managed enum can be converted into the old managed enum
     */
    public static final <T extends EnumItem> T adaptNewEnum(Enum<? extends Identifiable<?>> enumType, Class<T> enumToAdapt) {
        // Returns the first field value whose value() equals this ID, or null if none matches.
        Object id = ((Identifiable<?>) enumType).getID();
        // Get all fields wich represents the Old managed enum field for the related enum type
        @SuppressWarnings("unchecked")
        Field[] fs = ReflectUtils.getFields(enumToAdapt, enumToAdapt);
        for (Field field : fs) {
            try {
                T obj = (T) field.get(enumToAdapt);
                if (!(id.equals(obj.value()))) {
                    continue;
                }
                return obj;
            } catch (IllegalAccessException e) {
                // Reflection access failures are turned into an unchecked exception for the
                // caller.
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Returns the unique key manager
     */
    public static DefaultObjectWrapperKeyManager getPoolManager() {
        return Rebean3.getInstance().wrapperManager;
    }

    /**
     * Returns an object wrapper for the supplied wrapper handler
     */
    public static final <T, S extends AbstractContextedObjectWrapper<T, S>> S getWrapper(Class<? extends AbstractComplexObjectWrapperHandler<S>> handlerClass, IContext ctx, IDocumentInstance doc, T wrapped) {
        // The handler class picks the concrete wrapper. The cast is unchecked, so a handler that
        // yields another type fails only where the result is used.
        return getInstance().wrapperManager.getWrapper(handlerClass, ctx, doc, wrapped);
    }

    /**
     * Returns an object wrapper for the supplied class
     */
    public static final <T, S extends AbstractContextedObjectWrapper<T, S>> S getSimpleWrapper(Class<? extends S> s, IContext ctx, IDocumentInstance doc, T wrapped) {
        return getInstance().wrapperManager.getSimpleWrapper(s, ctx, doc, wrapped);
    }

    /**
     * Returns an object wrapper for the supplied class
     */
    public static final <T, S extends AbstractLegacyObjectWrapper<T, S>> S getSimpleWrapper(Class<? extends S> s, IContext ctx, T wrapped) {
        return getInstance().wrapperManager.getSimpleWrapper(s, ctx, wrapped);
    }

    /**
     * Returns an object wrapper for a WIDocumentInstance
     */
    public static final WIDocumentInstance getDocument(IContext ctx, IDocumentInstance doc) {
        return getInstance().wrapperManager.getSimpleWrapper(WIDocumentInstance.class, ctx, doc);
    }

    /**
     * Returns an object wrapper for a WIReportEngine
     */
    public static final WIReportEngine getEngine(IContext ctx) {
        return getInstance().wrapperManager.getSimpleWrapper(WIReportEngine.class, ctx);
    }

}
