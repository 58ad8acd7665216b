package com.torvevia.sdk.core.internal.exception;

import com.torvevia.sdk.core.exception.IBaseException;
import com.torvevia.sdk.core.exception.IExceptionInfo;
import com.torvevia.sdk.core.i18n.MessageKey;

import java.io.Serializable;

/**
 * An SDK exception whose message key, parameters and info can be set, as ExceptionBuilder does.
 */
public interface InternalBaseException extends IBaseException
{
    void setInfo(IExceptionInfo info);

    void setMessageKey(MessageKey msgKey);

    void setMessageParameters(Serializable[] messageParameters);
}
