package com.torvevia.rebean.wi.exception;

import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.sdk.core.exception.ErrorCode;
import com.torvevia.sdk.core.exception.ErrorPrefix;
import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

/**
 * All communication related exceptions are defined here (processing and conversion of input/output data).
 *
 */
public abstract class CommunicationExceptions {

    /**
     * The server send invalid XML
     */
    @ErrorPrefix("RWI")
    @ErrorCode(200)
    public static class InvalidServerResponseException extends AbstractRuntimeBaseException {

        /**
         * Kept at 1 so serialized instances stay readable after a recompile. Changing it breaks
         * deserialization of older forms.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Create this exception
         */
        public InvalidServerResponseException() {
            // The text comes only from the ServerXmlInvalid key. No cause or parse detail is
            // attached, so a thrower that needs the XML error must log it first.
            super(MessageKeys.ServerXmlInvalid);
        }
        
    };
    
    /**
     * There was an error reading data from the RecordSet Cache
     */
    @ErrorPrefix("RWI")
    @ErrorCode(238)
    public static class RecordsetCacheAccessException extends AbstractRuntimeBaseException {

        private static final long serialVersionUID = 1L;

        /**
         * Create this exception
         */
        public RecordsetCacheAccessException() {
            super(MessageKeys.RecordsetCacheError);
        }
        
    };
    
    /**
     * The recordset is closed
     */
    @ErrorPrefix("RWI")
    @ErrorCode(241)
    public static class RecordsetClosedException extends AbstractRuntimeBaseException {

        private static final long serialVersionUID = 1L;

        /**
         * Create this exception
         */
        public RecordsetClosedException() {
            super(MessageKeys.RecordSetIsClosed);
        }
        
    };
    
}
