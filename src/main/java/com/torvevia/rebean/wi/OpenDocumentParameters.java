package com.torvevia.rebean.wi;

import java.util.Properties;

/**
 * Options for opening a document. Defaults: reference document id 0, refresh on open not ignored,
 * not for scheduling, and multilingual enabled with the default locale.
 */
public final class OpenDocumentParameters
{
    public OpenDocumentParameters()
    {
        tdcReferenceDocId = 0;
        ignoreRefreshOnOpen = false;
        forScheduling = false;
    }

    /**
     * The first argument is stored as the value that getTrackDataReferenceDocId returns.
     */
    public OpenDocumentParameters(int tdcreferencedocid, boolean ignorerefresh, boolean forscheduling)
    {
        tdcReferenceDocId = tdcreferencedocid;
        ignoreRefreshOnOpen = ignorerefresh;
        forScheduling = forscheduling;
    }

    public int getTrackDataReferenceDocId()
    {
        return tdcReferenceDocId;
    }

    public void setTrackDataReferenceDocId(int i)
    {
        tdcReferenceDocId = i;
    }

    public boolean isIgnoreRefreshOnOpen()
    {
        return ignoreRefreshOnOpen;
    }

    /**
     * Despite the parameter name, true means refresh on open is ignored.
     */
    public void setIgnoreRefreshOnOpen(boolean refreshonopen)
    {
        ignoreRefreshOnOpen = refreshonopen;
    }

    public boolean isForScheduling()
    {
        return forScheduling;
    }

    public void setForScheduling(boolean for_scheduling)
    {
        forScheduling = for_scheduling;
    }

    /**
     * Returns the multilingual options for the document.
     * A newly constructed class defaults to enabling multilingualism with the default locale.
     * To disable it, you must explicitly call one of the {@link MultilingualOptions#disableMultilingual(String)
     * MultilingualOptions#disableMultilingual} methods.
     */
    public MultilingualOptions getMultilingualOptions()
    {
        return multilingualOptions;
    }

    /**
     * Returns the properties to be used for opening the document,
     * creating an empty set on first use.
     */
    public Properties getProperties()
    {
        // Created on the first call and kept, so entries added to the returned object persist
        // across later calls.
        if( properties == null )
            properties = new Properties();

        return properties;
    }

    private int tdcReferenceDocId;
    private boolean ignoreRefreshOnOpen;
    private boolean forScheduling;
    private final MultilingualOptions multilingualOptions = new MultilingualOptions();
    private Properties properties;
}
