package com.torvevia.rebean.wi.model.viewing;

import java.util.List;

/**
 * Report part descriptions, returned together with a single blob ID.
 */
public interface IReportPartsOutput {

    /**
     * Get the descriptions of the report parts.
     * 
     * @return list of report part descriptions.
     */
    public List<IReportPart> getReportPart();

    /**
     * Get the blob id.
     * 
     * @return blob id.
     */
    public String getBlobID();

}
