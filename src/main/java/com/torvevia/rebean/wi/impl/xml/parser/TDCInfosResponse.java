package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.wi.model.viewing.tdc.ReferenceUpdateMode;

import java.util.Date;

/**
 * Structure of the return of TDC's DHTMLRequest.<br>
 * It is used to return informations about the current state of the TDC's features regarding to
 * the document.<br>
 * This object holds a referent date of the document context for tracking changes.
 * You can compare the actual data of the context (from the datasource) with the referenced 
 * values.
 *
 */
public final class TDCInfosResponse
{
    
    /**
     * The date regarding to which we compare data to see the updates.
     */
    private Date referenceDate;
    
    /**
    * The date as formatted in the original request.
    */
    private String referenceFormattedDate;

    /**
     * True if tracking data changes is required.
     */
    private boolean isActive;

    /**
     * Type of the reference.
     */
    private ReferenceUpdateMode mode;

    /**
     * Package-private default constructor.
     */
    TDCInfosResponse()
    {
        super();
    }

    /**
     * Date of reference for the document (in a milliseconds precision).
     *
     * @return the date of reference of the current dashboard.
     */
    public final Date getReferenceDate()
    {
        // Null when the response had no reference date; TDCParser builds it from seconds
        // multiplied by 1000.
        return this.referenceDate;
    }

    /**
     * Formatted date of reference for the document.
     * 
     * @return the date of reference as it was sent in the response
     */
    public final String getReferenceFormattedDate()
    {
        // Kept as received, next to referenceDate, so callers can show it without formatting the
        // Date; null when the attribute is absent.
        return this.referenceFormattedDate;
    }
    
    /**
     * Determines if the TDC is active or not for this dashboard and session.
     *
     * @return <code>true</code> if the TDC is active; <code>false</code> if not.
     */
    public final boolean getState()
    {
        // False until setState runs; TDCParser sets true only for the state value "on".
        return this.isActive;
    }

    /**
     * The reference's update mode of the document.
     *
     * @return the Type of the reference.
     */
    public final ReferenceUpdateMode getType()
    {
        // Null when TDCParser met a mode string other than auto, manual or none.
        return this.mode;
    }
    
    
    /**
     * Date of reference for the document (in a milliseconds precision).
     *
     * @param referenceDate The data of reference of the current dashboard.
     */
    void setReferenceDate(final Date referenceDate)
    {
        // Stored as given; the Date object is shared with the caller.
        this.referenceDate = referenceDate;
    }
    
    /**
     * Formatted date of reference for the document.
     * 
     * @param refFormattedDate The date as it was set in the response
     */
    void setReferenceFormattedDate(final String refFormattedDate)
    {
        this.referenceFormattedDate = refFormattedDate;
    }

    /**
     * Set the activeness of the TDC for this dashboard and session
     *
     * @param isActive The activeness of the TDC.
     */
    void setState(final boolean isActive)
    {
        this.isActive = isActive;
    }

    /**
     * Set the Type of the reference's update.
     *
     * @param type The mode of reference's update
     */
    void setType(final ReferenceUpdateMode type)
    {
        this.mode = type;
    }

}
