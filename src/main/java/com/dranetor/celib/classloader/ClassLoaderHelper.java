package com.dranetor.celib.classloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

/**
 * Loads classes and resources through the thread's context class loader, and through the loader
 * of this class when there is none or it does not find them.
 */
public class ClassLoaderHelper
{
    private ClassLoaderHelper()
    {
    }

    private static ClassLoader loader()
    {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : ClassLoaderHelper.class.getClassLoader();
    }

    public static Class<?> loadClass(String name) throws ClassNotFoundException
    {
        try
        {
            return Class.forName(name, true, loader());
        }
        catch (ClassNotFoundException e)
        {
            return Class.forName(name);
        }
    }

    public static InputStream getResourceAsStream(String name)
    {
        InputStream in = loader().getResourceAsStream(name);
        return in != null ? in : ClassLoaderHelper.class.getClassLoader().getResourceAsStream(name);
    }

    public static Enumeration<URL> getResources(String name) throws IOException
    {
        return loader().getResources(name);
    }
}
