package com.torvevia.rebean.wi.exception;

import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.sdk.core.exception.ErrorCode;
import com.torvevia.sdk.core.exception.ErrorPrefix;
import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

/**
 * All report related exceptions are defined here.
 *
 */
public abstract class ReportExceptions {
    
    /**
     * The attached elements contain a circular reference
     */
    @ErrorPrefix("RWI")
    @ErrorCode(606)
    public static class CircularAttachmentException extends AbstractRuntimeBaseException {

        /**
         * Kept at 1 so serialized instances stay compatible after a recompile.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Create this exception
         */
        public CircularAttachmentException() {
            // Each exception here takes no arguments. The message comes from its key and the code
            // from its annotation, so no element is identified.
            super(MessageKeys.CircularAttachment);
        }
        
    };
    
    /**
     * Two elements from different containers were combined
     */
    @ErrorPrefix("RWI")
    @ErrorCode(608)
    public static class InvalidContainerAttachmentException extends AbstractRuntimeBaseException {

        private static final long serialVersionUID = 1L;

        /**
         * Create this exception
         */
        public InvalidContainerAttachmentException() {
            // Thrown when elements from different containers are combined. The exception itself
            // names neither element.
            super(MessageKeys.AttachDifferentContainer);
        }
        
    };
    
    /**
     * A row or column outside the table is specified
     */
    @ErrorPrefix("RWI")
    @ErrorCode(617)
    public static class InvalidRowColAttachmentException extends AbstractRuntimeBaseException {

        private static final long serialVersionUID = 1L;

        /**
         * Create this exception
         */
        public InvalidRowColAttachmentException() {
            // No row or column index is carried. Callers that need the offending position must
            // record it before throwing.
            super(MessageKeys.OutRowColumnAttachment);
        }
        
    };
    
    /**
     * The sub-table does not have a break
     */
    @ErrorPrefix("RWI")
    @ErrorCode(618)
    public static class BreakNotFoundException extends AbstractRuntimeBaseException {

        private static final long serialVersionUID = 1L;

        /**
         * Create this exception
         */
        public BreakNotFoundException() {
            super(MessageKeys.BreakNotFoundInTable);
        }
        
    };

    /**
     * The alert hasn't been found in the list
     */
    @ErrorPrefix("RWI")
    @ErrorCode(619)
    public static class AlerterNotInDictionaryException extends AbstractRuntimeBaseException {

        private static final long serialVersionUID = 1L;

        /**
         * Create this exception
         */
        public AlerterNotInDictionaryException() {
            super(MessageKeys.AlerterNotInDictionary);
        }
        
    };
    
    @ErrorPrefix("RWI")
    @ErrorCode(650)
    public static class InvalidFormulaException extends AbstractRuntimeBaseException {

        /**
         * The message comes from the InvalidFormulaException key. This constructor attaches no
         * formula text.
         */
        public InvalidFormulaException()
        {
            super(MessageKeys.InvalidFormulaException);
        }
        
        public InvalidFormulaException(String message)
        {
            super(MessageKeys.InvalidFormulaException);
        }


    }
}
