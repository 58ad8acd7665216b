package com.torvevia.sdk.core.exception;

import com.torvevia.sdk.core.internal.exception.InternalBaseException;

import java.io.Serializable;
import java.lang.reflect.Constructor;

/**
 * Creates exceptions. An exception of the SDK is created with its no-argument constructor and
 * gets the parameters of its message and the info of its @ErrorPrefix and @ErrorCode. Any other
 * exception gets the parameters, joined, as its message.
 */
public final class ExceptionBuilder
{
    private ExceptionBuilder()
    {
    }

    public static <T extends Throwable> T make(Class<T> type, Serializable... parameters)
    {
        return make(type, null, parameters);
    }

    public static <T extends Throwable> T make(Class<T> type, Throwable cause, Serializable... parameters)
    {
        T exception;
        try
        {
            if (InternalBaseException.class.isAssignableFrom(type) || parameters.length == 0)
            {
                exception = newInstance(type.getDeclaredConstructor());
            }
            else
            {
                exception = newInstance(type.getDeclaredConstructor(String.class), join(parameters));
            }
        }
        catch (NoSuchMethodException e)
        {
            throw new IllegalStateException("No constructor to build " + type.getName(), e); //$NON-NLS-1$
        }
        if (exception instanceof InternalBaseException)
        {
            InternalBaseException base = (InternalBaseException) exception;
            base.setMessageParameters(parameters);
            base.setInfo(infoOf(type));
        }
        if (cause != null && exception.getCause() == null)
        {
            exception.initCause(cause);
        }
        return exception;
    }

    /**
     * @return the info given by the @ErrorPrefix and @ErrorCode of the class or of its closest
     *         superclass that has them; null when there is none
     */
    public static IExceptionInfo infoOf(Class<?> type)
    {
        for (Class<?> c = type; c != null; c = c.getSuperclass())
        {
            ErrorCode code = c.getAnnotation(ErrorCode.class);
            if (code != null)
            {
                ErrorPrefix prefix = c.getAnnotation(ErrorPrefix.class);
                return new Info(prefix == null ? "" : prefix.value(), code.value()); //$NON-NLS-1$
            }
        }
        return null;
    }

    private static String join(Serializable[] parameters)
    {
        StringBuilder sb = new StringBuilder();
        for (Serializable p : parameters)
        {
            sb.append(sb.length() > 0 ? ", " : "").append(p); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return sb.toString();
    }

    private static <T> T newInstance(Constructor<T> constructor, Object... args)
    {
        try
        {
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot build " + constructor.getDeclaringClass().getName(), e); //$NON-NLS-1$
        }
    }

    /**
     * The prefix and code of an exception class; the formatted code is the prefix, a space and
     * the code on five digits, such as "RWI 00624".
     */
    private static final class Info implements IExceptionInfo, Serializable
    {
        private static final long serialVersionUID = 1L;

        private final String prefix;

        private final int code;

        Info(String prefix, int code)
        {
            this.prefix = prefix;
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }

        public String getFormattedCode()
        {
            return String.format("%s %05d", prefix, Integer.valueOf(code)).trim(); //$NON-NLS-1$
        }
    }
}
