/*
 * An unchecked SDK exception; ExceptionBuilder creates it through the no-argument constructor,
 * then sets its message parameters and code info.
 */
package com.torvevia.sdk.core.exception.common;

import com.torvevia.sdk.core.i18n.MessageKey;
import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

/**
 * An internal assertion failed; the message parameters tell what.
 */
public class AssertException extends AbstractRuntimeBaseException
{
    private static final long serialVersionUID = 1L;

    public AssertException()
    {
        super();
    }

    /**
     * Lets a subclass fix its message key.
     */
    protected AssertException(MessageKey messageKey)
    {
        super(messageKey);
    }
}
