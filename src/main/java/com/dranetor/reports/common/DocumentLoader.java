package com.dranetor.reports.common;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

import java.lang.reflect.Field;

/**
 * Loads a document from its storage. Loaders fill the fields of the objects they build,
 * final ones included, by name.
 */
public class DocumentLoader
{
    protected DirectoryEntry rootStorage;

    public DirectoryEntry getRootStorage()
    {
        return this.rootStorage;
    }

    private static Field findField(Object target, String fieldName)
    {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            }
            catch (NoSuchFieldException e)
            {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + target.getClass().getName());
    }

    /** Sets a field of the object, final or not, by its name. */
    public static void setFinalFieldValue(Object target, String fieldName, Object value)
    {
        try
        {
            findField(target, fieldName).set(target, value);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException("cannot set " + fieldName, e);
        }
    }

    /** The value of a field of the object, by its name. */
    public static Object GetFieldValue(Object target, String fieldName)
    {
        try
        {
            return findField(target, fieldName).get(target);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException("cannot read " + fieldName, e);
        }
    }
}
