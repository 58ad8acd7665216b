package com.torvevia.rebean.wi;

/**
 * Exception raised on communication failures.
 */
public final class CommunicationException
extends REException
{
	/**
	 * Creates a new instance of CommunicationException.
	 *
	 * @param s full message text.
	 * @param ls localized message.
	 * @param errorNumber number.
	 * @param fullErrorCode part.
	 * @param exception source exception when applicable.
	 */
    public CommunicationException(String s, String ls, int errorNumber, String fullErrorCode, Throwable exception) {
		// Passes every argument through to REException unchanged. The codes below are PLAGE plus
		// an offset: DOC_OPEN_FAIL is 201, SESSION_TIMEOUT is 235 and MAX_SIMULTANEOUS_CONNECTIONS
		// is 239. DRILL_CREATE_REPORT adds a further 3600, giving 3817.
		super(s, ls, errorNumber, fullErrorCode, exception);
	}

	/**
	 * Plage associated with CommunicationException
	 */
	private static final int PLAGE 		= 200;

	/**
	 * unable to open the document
	 */
	@Deprecated
	public static final int DOC_OPEN_FAIL		= PLAGE + 1;

	/**
	 * unable to load the document specification
	 */
	@Deprecated
	public static final int DOC_LOAD_SPEC		= PLAGE + 2;

	/**
	 * unable to load the document structure
	 */
	@Deprecated
	public static final int DOC_LOAD_STRU		= PLAGE + 3;

	/**
	 * unable to create the document or a part of it
	 */
	@Deprecated
	public static final int DOC_CREATE_DOC		= PLAGE + 4;

	/**
	 * unable to display the prompts
	 */
	@Deprecated
	public static final int DOC_PROMPTS			= PLAGE + 5;

	/**
	 * unable to display the contexts (list of values)
	 */
	@Deprecated
	public static final int DOC_CONTEXTS		= PLAGE + 6;

	/**
	 * unable to refresh the document
	 */
	@Deprecated
	public static final int DOC_REFRESH			= PLAGE + 7;

	/**
	 * unable to retrieve the reportmap
	 */
	@Deprecated
	public static final int DOC_REPORTMAP		= PLAGE + 8;

	/**
	 * unable to retrieve the reports sent form the server
	 */
	@Deprecated
	public static final int DOC_REPORTS			= PLAGE + 9;

	/**
	 * unable to save the document into the repository
	 */
	@Deprecated
	public static final int DOC_SAVE_STATE		= PLAGE + 10;

	/**
	 * unable to load the list of values
	 */
	@Deprecated
	public static final int DOC_GET_LOV			= PLAGE + 11;

	/**
	 * unable to set the nested selection
	 */
	@Deprecated
	public static final int DOC_SET_NESTED		= PLAGE + 12;

	/**
	 * unable to retrieve the properties
	 */
	@Deprecated
	public static final int DOC_PROPERTIES		= PLAGE + 13;

	/**
	 * unable to set the properties
	 */
	@Deprecated
	public static final int DOC_SET_PROPERTIES	= PLAGE + 14;

	/**
	 * unable to begin drilling
	 */
	@Deprecated
	public static final int DRILL_BEGIN			= PLAGE + 15;

	/**
	 * unable to drill a bar
	 */
	@Deprecated
	public static final int DRILL_BAR			= PLAGE + 16;

	/**
	 * unable to create the drill report
	 */
	@Deprecated
	public static final int DRILL_CREATE_REPORT = CommunicationException.PLAGE+17+3600;

	/**
	 * unable to end drilling
	 */
	@Deprecated
	public static final int DRILL_END			= PLAGE + 18;

	/**
	 * unable to execute a command as drilling
	 */
	@Deprecated
	public static final int DRILL_EXECUTE		= PLAGE + 19;

	/**
	 * unable to retrieve the drill snapshot
	 */
	@Deprecated
	public static final int DRILL_SNAPSHOT		= PLAGE + 20;

	/**
	 * unable to perform a map expand operation
	 */
	@Deprecated
	public static final int MAP_EXPAND			= PLAGE + 21;

	/**
	 * unable to create a proxy between the client and the objects on the server side
	 */
	@Deprecated
	public static final int PROXY_CREATION_FAIL	= PLAGE + 22;

	/**
	 * unable to retrieve a page from the broker
	 */
	@Deprecated
	public static final int REPORT_GET_PAGE		= PLAGE + 23;

	/**
	 * unable to parse the page received from the server
	 */
	@Deprecated
	public static final int REPORT_PARSE_PAGE	= PLAGE + 24;

	/**
	 * unable to close the session
	 */
	@Deprecated
	public static final int SESSION_CLOSE_FAIL	= PLAGE + 25;

	/**
	 * unable to initialize the session
	 */
	@Deprecated
	public static final int SESSION_INIT_FAIL	= PLAGE + 26;

	/**
	 * unable to send prompt response
	 */
	@Deprecated
	public static final int DOC_SET_PROMPTS	= PLAGE + 27;

	/**
	 * unable to retrieve a blob object
	 */
	@Deprecated
	public static final int DOC_GET_BLOB		= PLAGE + 28;

	/**
	 * unable to get the datasource
	 */
	@Deprecated
	public static final int DOC_DATASOURCE		= PLAGE + 29;

	/**
	 * unable to get the data provider
	 */
	@Deprecated
	public static final int DOC_DATAPROVIDER	= PLAGE + 30;

	/**
	 * unable to validate the formula related to the object
	 */
	@Deprecated
	public static final int FORMULA_VALIDATE	= PLAGE + 31;

	/**
	 * unable to add the created formula to the report
	 */
	@Deprecated
	public static final int FORMULA_ADD		= PLAGE + 32;

	/**
	 * unable to remove a formula from the report
	 */
	@Deprecated
	public static final int FORMULA_REMOVE		= PLAGE + 33;

	/**
	 * unable to update a formula from the report
	 */
	@Deprecated
	public static final int FORMULA_UPDATE		= PLAGE + 34;

	/**
	 * session has timed out
	 */
	@Deprecated
	public static final int SESSION_TIMEOUT		= PLAGE + 35;

	/**
	 * Can not reach server. Might have become unavailable
	 */
	@Deprecated
	public static final int COULD_NOT_REACH_SERVER		= PLAGE + 36;

	/**
	 * Can not write server stream. Server's connection lost.
	 */
	@Deprecated
	public static final int COULD_NOT_WRITE_STREAM		= PLAGE + 37;

	/**
	 * record set cache error
	 */
	@Deprecated
	public static final int RECORDSET_CACHE_ERROR		= PLAGE + 38;
	
	/**
	 * Maximal number of simultaneous connections.
	 */
	@Deprecated
	public static final int MAX_SIMULTANEOUS_CONNECTIONS = PLAGE + 39;
	
}
