package com.dranetor.reports.common;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe equality of objects.
 */
public final class EqualsUtil
{
    private EqualsUtil()
    {
    }

    /** True when both are null or they are equal. */
    public static boolean areEqual(Object o1, Object o2)
    {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    public static boolean areEqualIgnoreCase(String s1, String s2)
    {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }

    /** As areEqual, but string values compare without regard to case. */
    public static boolean areEqualIgnoreCase(CrystalValue v1, CrystalValue v2)
    {
        if (v1 instanceof StringValue && v2 instanceof StringValue)
        {
            return ((StringValue) v1).getString().equalsIgnoreCase(((StringValue) v2).getString());
        }
        return areEqual(v1, v2);
    }

    /** True when the first collection holds every element of the second. */
    public static boolean containsAll(Collection<?> container, Collection<?> elements)
    {
        return container == null ? elements == null || elements.isEmpty() : elements == null || container.containsAll(elements);
    }

    public static int getHashCode(List<?> list)
    {
        return list == null ? 0 : list.hashCode();
    }
}
