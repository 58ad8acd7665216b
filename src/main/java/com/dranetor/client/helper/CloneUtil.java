package com.dranetor.client.helper;

import com.dranetor.xml.serialization.IXMLClonable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Null-safe comparisons and copy checks for the copyTo and hasContent methods of the SDK objects.
 */
public class CloneUtil
{
	private CloneUtil()
	{
	}

	/**
	 * Whether src can be copied into dest in place: both are there and dest is of src's class.
	 */
	public static boolean canCopyTo(Object src, Object dest)
	{
		return src != null && dest != null && src.getClass() == dest.getClass();
	}

	public static boolean equalStrings(String s1, String s2)
	{
		return s1 == null ? s2 == null : s1.equals(s2);
	}

	public static boolean equalObjects(Object o1, Object o2)
	{
		return o1 == null ? o2 == null : o1.equals(o2);
	}

	/**
	 * Whether o1 has the content of o2: by hasContent for clonable objects, else by equals; two
	 * nulls have the same content, a null and an object not.
	 */
	public static boolean hasContent(Object o1, Object o2)
	{
		if (o1 == null || o2 == null)
			return o1 == o2;
		if (o1 instanceof IXMLClonable)
			return ((IXMLClonable) o1).hasContent(o2);
		return o1.equals(o2);
	}

	/**
	 * Whether each of the two has the content of the other.
	 */
	public static boolean equalContent(Object o1, Object o2)
	{
		return hasContent(o1, o2) && hasContent(o2, o1);
	}

    /**
     * Copies the instance fields of src, those of its class and its superclasses, into dest, which
     * must be of src's class. With deepCopy, the values that can be cloned are cloned.
     */
    public static void copyFields(Object src, Object dest, boolean deepCopy)
    {
        for (Class<?> c = src.getClass(); c != null && c != Object.class; c = c.getSuperclass())
        {
            for (Field f : c.getDeclaredFields())
            {
                if (Modifier.isStatic(f.getModifiers()))
                    continue;
                f.setAccessible(true);
                try
                {
                    Object value = f.get(src);
                    if (deepCopy && value instanceof IXMLClonable)
                        value = ((IXMLClonable) value).clone(true);
                    f.set(dest, value);
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * A copy of obj, made with its class's no-argument constructor and copyFields.
     */
    public static Object cloneFields(Object obj, boolean deepCopy)
    {
        try
        {
            java.lang.reflect.Constructor<?> ctor = obj.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            Object copy = ctor.newInstance();
            copyFields(obj, copy, deepCopy);
            return copy;
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether obj is of o1's class and each of its instance fields has the content of o1's.
     */
    public static boolean hasSameFields(Object o1, Object obj)
    {
        if (obj == null || obj.getClass() != o1.getClass())
            return false;
        for (Class<?> c = o1.getClass(); c != null && c != Object.class; c = c.getSuperclass())
        {
            for (Field f : c.getDeclaredFields())
            {
                if (Modifier.isStatic(f.getModifiers()))
                    continue;
                f.setAccessible(true);
                try
                {
                    if (!hasContent(f.get(o1), f.get(obj)))
                        return false;
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
        return true;
    }
}
