package com.torvevia.rebean.wi.model.engine;

/**
 * List of all the available properties for a given document.
 * The suffix "ReadOnly" means it can't be changed by the model api programmer.
 */
public interface DocumentPropertyTags
{

    /**
     * Name of the document ReadOnly
     */
    public final String NAME = "name";

    /**
     * Description of the document as seen in BOE. ReadOnly
     */
    public final String DESCRIPTION = "description";

    /**
     * Keywords associated with the document. ReadOnly
     */
    public final String KEYWORDS = "keywords";

    /**
     * Document title ReadOnly
     */
    public final String TITLE = "title";

    /**
     * The constant names do not match their keys: LOCALE holds the key "contentlocale", while
     * BASE_LOCALE holds "locale". Code that derives a key from a constant name, or swaps one
     * constant for the other, reads the other locale. Neither constant carries the ReadOnly marker
     * this interface uses for fixed properties. The open option
     * DocumentOptions.CONTENT_LOCALE_OVERRIDE is a separate key, "ContentLocaleOverride", and is
     * not interchangeable with this tag.
     */
    public final String LOCALE = "contentlocale";
    /**
     * Holds the bare key "locale". Keep it distinct from LOCALE's key, since the two keys differ
     * only by the "content" prefix.
     */
    public final String BASE_LOCALE = "locale";

    /**
     * True if query drill is activated for this document. Default value is false.
     */
    public final String DATABASE_CONNECTED_DRILL = "querydrill";

    /**
     * Document author. ReadOnly
     */
    public final String AUTHOR = "createdby";

    /**
     * Automatically refresh the document when it is opened.
     * Default value is false.
     */
    public final String REFRESH_ON_OPEN = "refreshonopen";

    /**
     * Enhanced viewing property for a document.
     */
    public final String ENHANCED_VIEWING = "enhancedViewing";

	/**
     * Date of the last refresh of the document. ReadOnly
     */
    public final String LAST_REFRESH_DATE = "lastrefreshtime";

    /**
     * Formatted string of the last refresh date. 
     * The document locale property is used for formatting. ReadOnly
     */
    public final String FORMATTED_LAST_REFRESH_DATE = "lastrefreshdate";

    /**
     * Time needed to refresh the document from the BO Database. ReadOnly
     */
    public final String LAST_REFRESH_DURATION = "lastrefreshduration";

    /**
     * The WebIntelligence version which built the document. ReadOnly
     */
    public final String VERSION = "reporterversion";
    
    /**
     * The previous common server version which built the document. ReadOnly
     */
    public final String PREVIOUS_VERSION = "creatorversion";

    /**
     * The merge mode used to merge data on common dimensions. Default value is withCommonDimensions. 
     * The value depends on the enumeration DocumentMergeDimensionMode.
     */
    public final String MERGE_DIMENSION = "autosynchro";

    /**
     * True if at least one of the reports in the document is partially refreshed. ReadOnly
     */
    public final String IS_PARTIALLY_REFRESHED = "ispartiallyrefreshed";

    /**
     * True if at least one of the reports in the document has sampling results. ReadOnly
     */
    public final String HAS_SAMPLING_RESULTS = "hassamplingresults";
    

    /**
     * Value being one of the type defined by the enum DocumentType. ReadOnly
     */
    public final String DOCUMENT_TYPE = "documenttype";

    /**
     * This is read-only property used by the client sdk to keep the document id.
     */
    public final String DOCUMENT_ID = "docrepoid";

    /**
     * True if track data is activated for this document.
     */
    public final String IS_TRACK_DATA_ACTIVATED = "tdcactivated";
    
    /**
     * True if formulas using TrackData are to be recomputed automatically.
     */
    public final String IS_TRACK_DATA_MODE_AUTO_USED = "tdcmodeauto";

    /**
     * Return the number saved in the property PERMANENT_REGIONAL_FORMATTING.
     */
    public final String PERMANENT_REGIONAL_FORMATTING = "permanentregionalformatting";
    
    /**
     * The date of the document creation. ReadOnly
     */
    public final String CREATION_DATE = "creationtime";

    /**
     * Formatted date of the document creation.
     * The document locale property is used for formatting. ReadOnly
     */
    public final String FORMATTED_CREATION_DATE = "creationdate";

    /**
     * The date of the last modification of the document. ReadOnly
     */
    public final String MODIFICATION_DATE = "modificationtime";

    /**
     * Formatted date of the document last modification.
     * The document locale property is used for formatting. ReadOnly
     */
    public final String FORMATTED_MODIFICATION_DATE = "modificationdate";

    /**
     * Last user who modified the document. ReadOnly
     */
    public final String LAST_SAVED_BY = "lastsavedby";
    
    
    /**
     * If true, the engine will extend the dimensions that are not on the report queries of the document with data
     * from the document synchronization values.
     */
    public final String EXTEND_MERGE_DIMENSION = "extendmergedimension";
    
    /**
     * Merge prompts option of the document.
     */
    public final String MERGE_PROMPTS = "mergeprompts";

    /**
     * If true, the auto refresh feature is activated in view mode.
     */
    public final String AUTO_REFRESH = "autorefresh";
    
    
    /**
     * If true will prompt at the refresh operation rather at the open operation.
     */
    public final String PROMPT_KEYDATE_ONREFRESH = "dsparampromptonrefresh";
    
    /**
     * The document keydate mode.
     */
    public final String KEYDATE_INPUT_MODE = "dsparaminputmode";

    /**
     * Activate Dataset Query Stripping on Refresh.
     */
    public final String ENABLE_QUERY_STRIPPING = "stripquery";

    /**
     * Size of the document.
     */
    public final String DOCUMENT_SIZE = "documentsize";

    /**
     * Effective refresh on open setting of the document.
     */    
    public final String EFFECTIVE_REFRESH_ON_OPEN = "effectiverefreshonopen";

    /**
     * Hide warning icons in chart.
     */
    public final String HIDE_WARNING_ICONS_IN_CHART = "hidewarningsinchart";
    
    /**
     * Reading Direction.
     */
    public final String READING_DIRECTION = "readingdirection";
    
    /**
     * Indicates whether query stripping can be enabled for the document.
     */        
    public final String CAN_ENABLE_QUERY_STRIPPING = "canEnableQueryStripping";

}
