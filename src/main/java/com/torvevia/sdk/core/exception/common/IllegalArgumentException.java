package com.torvevia.sdk.core.exception.common;

import com.torvevia.sdk.core.i18n.MessageKey;
import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

/**
 * An argument has an illegal value; its message parameter is the argument's name.
 */
public class IllegalArgumentException extends AbstractRuntimeBaseException
{
    private static final long serialVersionUID = 1L;

    public IllegalArgumentException()
    {
        super();
    }

    protected IllegalArgumentException(MessageKey messageKey)
    {
        super(messageKey);
    }
}
