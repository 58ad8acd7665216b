package com.torvevia.rebean.wi;

/**
 * This interface contains the keys of the generic properties of the document
 */
public interface PropertiesType
{
	/**
	 * The name of document
	 */
	public static final String NAME = "name";

	/**
	 * The description of the document
	 */
	public static final String DESCRIPTION = "description";

	/**
	 * The keywords of the document
	 */
	public static final String KEYWORDS = "keywords";

	/**
	 * The title of the document
	 */
	public static final String TITLE = "title";

	/**
	 * The content locale of the document
	 */
	public static final String LOCALE = "contentlocale";

    /**
	 * The base locale of the document
	 */
	public static final String BASE_LOCALE = "locale";
	/**
	 * Enable/Disable the database connected drill capability
	 */
	public static final String DATABASE_CONNECTED_DRILL = "querydrill";

	/**
	 * The name of the document author
	 */
	public static final String AUTHOR = "createdby";

	/**
	 * Enable/Disable the refresh of the document when it is opened
	 */
	public static final String REFRESH_ON_OPEN = "refreshonopen";

	/**
	 * Enable/Disable the query stripping of the document
	 */
	public static final String STRIP_QUERY = "stripquery";

	/**
	 * Enable/Disable the enhanced viewing mode of document
	 */
	public static final String ENHANCED_VIEWING = "enhancedViewing";

	/**
	 * The last refresh date of the document.
	 */
	public static final String LAST_REFRESH_DATE = "lastrefreshtime";

	/**
	 * The duration of the last refresh of the document
	 */
	public static final String LAST_REFRESH_DURATION = "lastrefreshduration";

	/**
	 * The version of the product that last modified the document
	 */
 	public static final String VERSION = "reporterversion";

	/**
	 * The version of the product that created the document
	 */
	public static final String PREVIOUS_VERSION = "creatorversion";

	/**
	 * The automatic dimension merging option of the document. Possible values are true/false.
	 */
	public static final String MERGE_DIMENSION = "autosynchro";

	/**
	 * The partial refresh state of the document.
	 */
	public static final String IS_PARTIALLY_REFRESHED = "ispartiallyrefreshed";

	/**
	 * Indicates that the document has sampling results.
	 */
	public static final String HAS_SAMPLING_RESULTS = "hassamplingresults";

	/**
	 * The type of the document.
	 */
	public static final String DOCUMENT_TYPE = "documenttype";

	/**
	 * The document ID of the document.
	 */
	public static final String DOCUMENT_ID = "docrepoid";

	/**
	 * The track data activation state of the document.
	 */
	public static final String IS_TRACK_DATA_ACTIVATED = "tdcactivated";

	/**
	 * Whether the automatic track data mode is used on the document.
	 */
	public static final String IS_TRACK_DATA_MODE_AUTO_USED = "tdcmodeauto";

	/**
	 * Ask to prompt for key date value when refreshing the document
	 */
	public static final String PROMPT_KEYDATE_ONREFRESH = "dsparampromptonrefresh";

	/**
	 * How a key date value is input
	 */
	public static final String KEYDATE_INPUT_MODE = "dsparaminputmode";

	/**
	 * The QaaWS connection references of the document.
	 */
	public static final String QAAWS_REFERENCES = "nbqaawsconnection";

}
