package com.torvevia.sdk.core.contract;

import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.IllegalArgumentException;

import java.util.List;

/**
 * Argument checks. Each one throws the SDK's IllegalArgumentException, with the argument's name
 * as message parameter, when the argument does not pass.
 */
public final class Check
{
    private Check()
    {
    }

    public static void isNotNull(Object value, String name)
    {
        if (value == null)
        {
            throw ExceptionBuilder.make(IllegalArgumentException.class, name);
        }
    }

    /**
     * A null or empty string does not pass.
     */
    public static void isNotEmpty(String value, String name)
    {
        if (value == null || value.length() == 0)
        {
            throw ExceptionBuilder.make(IllegalArgumentException.class, name);
        }
    }

    public static void isTrue(boolean condition, String name)
    {
        if (!condition)
        {
            throw ExceptionBuilder.make(IllegalArgumentException.class, name);
        }
    }

    /**
     * @return the value, typed; null does not pass
     */
    public static <T> T isInstanceOf(Object value, Class<T> type, String name)
    {
        if (!type.isInstance(value))
        {
            throw ExceptionBuilder.make(IllegalArgumentException.class, name);
        }
        return type.cast(value);
    }

    /**
     * @return the value, typed; null passes
     */
    public static <T> T isInstanceOfOrNull(Object value, Class<T> type, String name)
    {
        return value == null ? null : isInstanceOf(value, type, name);
    }

    /**
     * The index passes when it is an index of the list.
     */
    public static void isInRange(int index, String name, List<?> list)
    {
        if (index < 0 || index >= list.size())
        {
            throw ExceptionBuilder.make(IllegalArgumentException.class, name, Integer.valueOf(index));
        }
    }
}
