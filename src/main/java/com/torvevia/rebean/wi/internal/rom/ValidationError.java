package com.torvevia.rebean.wi.internal.rom;

/**
 * An error that the validation of a document found in one of its design elements.
 */
public class ValidationError {

    public enum ErrorType {
        INVALID_FORMULA;
    }

    private final IDesignElement designElement;

    private final ValidationLevel errorLevel;

    private final ErrorType errorType;

    private final Object errorLocation;

    private final String message;

    /**
     * @param errorLocation where in the element the error is: a FormulaLocation for formula errors
     */
    public ValidationError(IDesignElement designElement, ValidationLevel errorLevel, ErrorType errorType, Object errorLocation,
            String message) {
        this.designElement = designElement;
        this.errorLevel = errorLevel;
        this.errorType = errorType;
        this.errorLocation = errorLocation;
        this.message = message;
    }

    public IDesignElement getDesignElement() {
        return designElement;
    }

    public ValidationLevel getErrorLevel() {
        return errorLevel;
    }

    public ValidationError.ErrorType getErrorType() {
        return errorType;
    }

    public Object getErrorLocation() {
        return errorLocation;
    }

    public String getMessage() {
        return message;
    }
}
