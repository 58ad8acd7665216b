package com.torvevia.rebean.wi.exception;

import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.sdk.core.exception.ErrorCode;
import com.torvevia.sdk.core.exception.ErrorPrefix;
import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

/**
 * All configuration related exceptions are defined here.
 *
 */
public abstract class ConfigurationExceptions {
    
    /**
     * Cannot read from the storage API object
     */
    @ErrorPrefix("RWI")
    @ErrorCode(313)
    public static class StorageReadException extends AbstractRuntimeBaseException {

        /**
         * Kept at 1 so serialized instances stay compatible after a recompile of this class.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Create this exception
         */
        public StorageReadException() {
            // Reads and writes map to separate codes, 313 and 314, so callers can tell the two
            // failures apart by code alone.
            super(MessageKeys.StorageGetFromFail);
        }
        
    };
    
    /**
     * Cannot write to the storage API object
     */
    @ErrorPrefix("RWI")
    @ErrorCode(314)
    public static class StorageWriteException extends AbstractRuntimeBaseException {

        private static final long serialVersionUID = 1L;

        /**
         * Create this exception
         */
        public StorageWriteException() {
            super(MessageKeys.StorageGetFail);
        }
        
    };

    
}
