/*
 * Declares one callback taking a report element and a vertical flag.
 */
package com.sap.webi.client.toolkit.reporting;

import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;

public interface IAttachmentHandler
{
    Boolean requestInvalidPosition(IRSReportElement element, boolean vertical);
}
