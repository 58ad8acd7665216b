/*
 * Groups four drill exception types under prefix RWI with codes 624 to 627. Three take no
 * arguments and pass a fixed message key to AbstractRuntimeBaseException. The illegal-state type
 * instead extends the JDK's IllegalStateException and hands its message key, parameters and info
 * to its own BaseExceptionSupport, so handlers catching IllegalStateException also see it.
 */
package com.torvevia.rebean.wi.exception;

import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.sdk.core.exception.ErrorCode;
import com.torvevia.sdk.core.exception.ErrorPrefix;
import com.torvevia.sdk.core.exception.IExceptionInfo;
import com.torvevia.sdk.core.i18n.MessageKey;
import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;
import com.torvevia.sdk.core.internal.exception.BaseExceptionSupport;
import com.torvevia.sdk.core.internal.exception.InternalBaseException;

import java.io.Serializable;

public abstract class DrillExceptions {
    
    @ErrorPrefix("RWI")
    @ErrorCode(624)
    public static class IllegalDrillStateException extends IllegalStateException
            implements InternalBaseException
    {
        private static final long serialVersionUID = 1L;

        private final BaseExceptionSupport exceptionSupport = new BaseExceptionSupport();

        public IllegalDrillStateException() {
            // The cast picks IllegalStateException's String constructor, since a bare null would
            // match both the String and Throwable overloads. The JDK message stays null and the
            // text comes from the message key.
            super((String) null);
            // The exceptionSupport field initialiser runs after super returns and before this
            // line, so the key lands in an existing support object.
            setMessageKey(MessageKeys.IllegalDrillState);
        }

        public void setInfo(IExceptionInfo info) {
            getExceptionSupport().setInfo(info);
        }

        public void setMessageKey(MessageKey msgKey) {
            getExceptionSupport().setMessageKey(msgKey);
        }

        public void setMessageParameters(Serializable[] messageParameters)
        {
            getExceptionSupport().setMessageParameters(messageParameters);
        }

        public IExceptionInfo getInfo() {
            return getExceptionSupport().getInfo();
        }

        private BaseExceptionSupport getExceptionSupport() {
            return exceptionSupport;
        }
    }
    /**
     * Thrown when an invalid drill action is encountered.
     */
    @ErrorPrefix("RWI")
    @ErrorCode(625)
    public static class InvalidDrillActionException extends AbstractRuntimeBaseException
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Create this exception
         */
        public InvalidDrillActionException() {
            super(MessageKeys.InvalidDrillAction);
        }
        
    };

    /**
     * Thrown when a drill action cannot be performed.
     */
    @ErrorPrefix("RWI")
    @ErrorCode(626)
    public static class CannotPerformDrillAction extends AbstractRuntimeBaseException
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Create this exception
         */
        public CannotPerformDrillAction() {
            super(MessageKeys.CannotPerformDrillAction);
        }
        
    };
    
    @ErrorPrefix("RWI")
    @ErrorCode(627)
    public static class InvalidExpressionDrillActionException extends DrillExceptions.InvalidDrillActionException 
    {
        private static final long serialVersionUID = 1L;
        
    }
    
}
