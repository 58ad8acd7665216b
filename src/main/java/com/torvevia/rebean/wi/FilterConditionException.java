package com.torvevia.rebean.wi;

/**
 * Thrown when a filter condition object does not respect a particular property.
 */
public class FilterConditionException extends REException
{
    /** There are too many operands for the current condition operator */
    public static final int TOO_MANY_OPERANDS                   = 501;

    /** There are not enough operands for the current condition operator */
    public static final int NOT_ENOUGH_OPERANDS                 = 502;

    /** The filter is not using any prompt */
    public static final int FLTR_NO_PROMPTS                     = 503;

    /** The precondition should have an operand of the same type as the main filter */
    public static final int FLTR_NO_PRECOND_OPERAND             = 504;

    /** The operator doesn't support a query object */
    public static final int NO_FC_OPERAND                       = 505;

    /** The 'like/notlike' operator can only be applied on a 'text' object */
    public static final int LIKE_OPERATOR_ON_NON_TEXT           = 506;

    /** The operator is not valid for a document filter */
    public static final int ILLEGAL_OPERATOR_ON_DOC_FILTER      = 507;

    /** It was impossible to attach a lov */
    public static final int UNABLE_TO_ATTACH_A_LOV              = 508;

    /**
     * Creates a FilterConditionException.
     *
     * @param message The error message
     * @param localMessage The localized error message
     * @param errorCode The error code
     * @param fullErrorCode The full error code
     */
    public FilterConditionException(String message, String localMessage, int errorCode, String fullErrorCode)
    {
        // All four values go to REException unchanged. The constants above span 501 to 508, but
        // this constructor never checks errorCode against them, so any int is stored as given.
        super(message, localMessage, errorCode, fullErrorCode);
    }
}
