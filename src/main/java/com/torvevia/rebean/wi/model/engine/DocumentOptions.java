package com.torvevia.rebean.wi.model.engine;

/**
 * A collection of options used when opening, saving or refreshing documents.
 * Each of these options is optional.
 */
public interface DocumentOptions
{
    /**
     * Open the document using scheduling session. 
     * When opening the document for scheduling, optional parameters are not loaded into the document. 
     * As a result, the document cannot be refreshed.
     * 
     * If the document cannot be encoded, this option will be ignored. 
     */
    public final String OPEN_FOR_SCHEDULING = "OpenForScheduling";

    /**
     * Skip the refresh action opening the document. 
     * The data won't be loaded in the document and cannot be refreshed.
     */
    public final String SKIP_REFRESH_ON_OPEN = "SkipRefreshOnOpen";

    /**
     * Used to allow the track data information of a report to be accessed by formula like =TrackData(DocumentTracksDB.RunTime)
     * while opening the document.
     */
    public final String TRACK_DATA_REFERENCE = "TrackDataReference";

    /**
     * Used to override the content locale while opening the document.
     */
    public final String CONTENT_LOCALE_OVERRIDE = "ContentLocaleOverride";

    /**
     * On the client side, used when opening a document in save as mode to initialize the locale as "multilingual".
     */
    public final String MULTI_LINGUAL = "MultiLingual";
    
    /**
     * If present indicates the reading direction of the document.
     */
    public final String READING_DIRECTION = "ReadingDirection";
}
