package com.torvevia.sdk.core.internal.config;

import java.io.InputStream;

/**
 * Loads configuration resources through a class loader.
 */
public final class ResourceLoader
{
    private ResourceLoader()
    {
    }

    /**
     * @return the stream of the resource, or null when the class loader (this class's one when
     *         null is given) does not find it
     */
    public static InputStream getResourceAsInputStream(String name, ClassLoader loader)
    {
        ClassLoader cl = loader != null ? loader : ResourceLoader.class.getClassLoader();
        return cl.getResourceAsStream(name);
    }
}
