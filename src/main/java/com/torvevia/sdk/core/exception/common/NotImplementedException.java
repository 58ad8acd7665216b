/*
 * An unchecked SDK exception; ExceptionBuilder builds it with the no-argument constructor and then
 * sets its parameters and code info.
 */
package com.torvevia.sdk.core.exception.common;

import com.torvevia.sdk.core.i18n.MessageKey;
import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

/**
 * The operation is not implemented by this implementation.
 */
public class NotImplementedException extends AbstractRuntimeBaseException
{
    private static final long serialVersionUID = 1L;

    public NotImplementedException()
    {
        super();
    }

    /**
     * For subclasses that supply their own message key.
     */
    protected NotImplementedException(MessageKey messageKey)
    {
        super(messageKey);
    }
}
