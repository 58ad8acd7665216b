/*
 * An IllegalStateException subtype that also implements InternalBaseException. The JDK message is
 * left null, and the message key, parameters and info live in a per-instance BaseExceptionSupport
 * that every interface method reaches through a private getter.
 */
package com.torvevia.rebean.wi.exception;

import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.sdk.core.exception.ErrorCode;
import com.torvevia.sdk.core.exception.ErrorPrefix;
import com.torvevia.sdk.core.exception.IExceptionInfo;
import com.torvevia.sdk.core.i18n.MessageKey;
import com.torvevia.sdk.core.internal.exception.BaseExceptionSupport;
import com.torvevia.sdk.core.internal.exception.InternalBaseException;

import java.io.Serializable;

/**
 * Thrown when a method is called while the track data change state cannot handle the call.
 *
 */
@ErrorPrefix("RWI")
@ErrorCode(IllegalTrackDataChangeStateException.CODE)
public class IllegalTrackDataChangeStateException extends IllegalStateException implements InternalBaseException {

    /**
     * Code for this error.
     */
    public static final int CODE = 620;

    /**
     * Created by the field initialiser, which runs right after super returns, so it already exists
     * when the constructor calls setMessageKey.
     */
    private final BaseExceptionSupport exceptionSupport = new BaseExceptionSupport();

    private static final long serialVersionUID = 1L;

    /**
     * Create this exception
     */
    public IllegalTrackDataChangeStateException() {
        // Casting null selects the String overload, since a bare null would be ambiguous with the
        // Throwable one.
        super((String) null);
        setMessageKey(MessageKeys.IllegalTrackDataChangeState);
    }

    /**
     * {@inheritDoc}
     */
    public void setInfo(IExceptionInfo info) {
        getExceptionSupport().setInfo(info);
    }

    /**
     * {@inheritDoc}
     */
    public void setMessageKey(MessageKey msgKey) {
        getExceptionSupport().setMessageKey(msgKey);
    }

    /**
     * {@inheritDoc}
     */
    public void setMessageParameters(Serializable[] messageParameters)
    {
        getExceptionSupport().setMessageParameters(messageParameters);
    }

    /**
     * {@inheritDoc}
     */
    public IExceptionInfo getInfo() {
        return getExceptionSupport().getInfo();
    }

    private BaseExceptionSupport getExceptionSupport() {
        return exceptionSupport;
    }

}
