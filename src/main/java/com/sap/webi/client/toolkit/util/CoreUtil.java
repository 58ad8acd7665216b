/*
 * Wraps the three Core.create overloads one to one: a bare type, a type with an Initializer, or a
 * type with an annotation qualifier, each returning the object the core builds.
 */
package com.sap.webi.client.toolkit.util;

import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.model.Initializer;

import java.lang.annotation.Annotation;

/**
 * Creates the report engine's objects through the core's bindings.
 */
public class CoreUtil
{
    public static <T> T create(Class<T> type)
    {
        return Core.create(type);
    }

    public static <T> T create(Class<T> type, Initializer initializer)
    {
        return Core.create(type, initializer);
    }

    public static <T> T create(Class<T> type, Annotation qualifier)
    {
        return Core.create(type, qualifier);
    }
}
