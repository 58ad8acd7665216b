package com.torvevia.rebean.wi;

/**
 * This class defines constants of error codes of this component.
 */
public class QueryException extends REException
{

    /**
     * The query is empty
     */
    public static final int EMPTY_QUERY = 701;

    /**
     * The last data provider cannot be deleted
     */
    public static final int CANNOT_DELETE_LAST_DP = 702;

    /**
     * A data provider with the same name already exists
     */
    public static final int DP_NAME_EXISTS = 703;

    
    /**
     * Constructor of the class passing down the arguments to super class.
     * @param message the error message
     * @param localizedMessage the error message localized
     * @param errorCode the error code
     * @param fullErrorCode the full error code
     */
    public QueryException( String message, String localizedMessage, int errorCode, String fullErrorCode )
    {
        // All four arguments pass to REException unchanged. errorCode is not checked against
        // 701..703, so any int is accepted.
        super( message, localizedMessage, errorCode, fullErrorCode );
    }


}
