/*
 * Message key, parameters and code info are kept in one BaseExceptionSupport per exception. The
 * setters forward to it, and getMessage rebuilds the text from it on every call.
 */
package com.torvevia.sdk.core.internal.exception;

import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.IExceptionInfo;
import com.torvevia.sdk.core.i18n.MessageKey;

import java.io.Serializable;
import java.util.Locale;

/**
 * Base of the SDK's unchecked exceptions. The message is the text of the message key, formatted
 * with the message parameters, after the code of the class's @ErrorPrefix and @ErrorCode.
 */
public abstract class AbstractRuntimeBaseException extends RuntimeException implements InternalBaseException
{
    private static final long serialVersionUID = 1L;

    private final BaseExceptionSupport support = new BaseExceptionSupport();

    protected AbstractRuntimeBaseException()
    {
        super();
    }

    /**
     * A subclass that passes a key gets its bundle text rather than the bare parameters.
     */
    protected AbstractRuntimeBaseException(MessageKey messageKey)
    {
        super();
        support.setMessageKey(messageKey);
    }

    public void setMessageKey(MessageKey msgKey)
    {
        support.setMessageKey(msgKey);
    }

    public void setMessageParameters(Serializable[] messageParameters)
    {
        support.setMessageParameters(messageParameters);
    }

    public IExceptionInfo getInfo()
    {
        // An exception built with new has no info set, so it is read from the class annotations
        // here and kept; when none are found it stays null.
        if (support.getInfo() == null)
        {
            support.setInfo(ExceptionBuilder.infoOf(getClass()));
        }
        return support.getInfo();
    }

    public void setInfo(IExceptionInfo info)
    {
        support.setInfo(info);
    }

    @Override
    public String getMessage()
    {
        // Called first so that the code appears in the message even when ExceptionBuilder did not
        // set the info.
        getInfo();
        return support.getMessage(Locale.getDefault());
    }

    @Override
    public String getLocalizedMessage()
    {
        return getMessage();
    }
}
