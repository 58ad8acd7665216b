package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.sdk.core.contract.Check;

/**
 * Output of a request for one part of a report, found by a reference valid in the generated
 * document and by a permanent reference valid for the session.
 */
public class PartOutput extends Output
{
    /**
     * The ID of the report which the pages are related to.
     */
    private final String reportID;

    /**
     * A reference to identify the requested page in the generated document.
     */
    private final String reference;

    /**
     * A non expiring UUID related to the block requested in the report.
     */
    private final String permanentReference;

    /**
     * Creates a new page result output object.
     *
     * @param link the link to the document generated.
     * @param reportID the report ID of the report which the part is related to.
     * @param reference the reference of the artifact in page view generated.
     * @param permanentReference a UUID that should be valid at session level which can be used to retrieve a
     *        block's slot in java.
     * @param isEmpty true if the resulting document is empty.
     */
    public PartOutput( final String link, final String reportID, final String reference,
                       final String permanentReference, final boolean isEmpty )
    {
        super(link, isEmpty);
        // reportID and reference must be non-empty before anything is stored.
        Check.isNotEmpty(reportID, "reportID");
        Check.isNotEmpty(reference, "reference");
        Check.isNotEmpty(reference, "permanentReference");
        this.reportID           = reportID;
        this.reference          = reference;
        // permanentReference is stored as given.
        this.permanentReference = permanentReference;
    }

    /**
     * Gets the ID of the report which the pages are related to.
     *
     * @return the ID of the report which the pages are related to.
     */
    public final String getReportID()
    {
        return this.reportID;
    }

    /**
     * Gets the reference of the artifact in the page view output generated.
     *
     * @return the reference of the artifact.
     */
    public final String getReference()
    {
        return this.reference;
    }

    /**
     * This is a reference which can be used (at session level) to search a block's slot in java.
     *
     * @return the permanent reference linked to the artifact the user is trying to access.
     */
    public final String getPermanentReference()
    {
        return this.permanentReference;
    }
}
