package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.sdk.core.contract.Check;

/**
 * @see ReportElementOutputSource
 * 
 */
class NewReportElementPageOutputSource implements IReportEngineOutputSource {
    private final String parentReference;
    private final String elementID;

    /**
     * @param parentReference Identifies the element of which the returned
     *            output source is a child.
     * @param elementID The element ID of the child.
     */
    public NewReportElementPageOutputSource(final String parentReference,
            final String elementID) {
        Check.isNotEmpty(parentReference, "parentReference");
        Check.isNotEmpty(elementID, "elementID");

        this.parentReference = parentReference;
        this.elementID = elementID;
    }

    public String getPageRange() {
        assert !Strings.isEmpty(parentReference);
        assert !Strings.isEmpty(elementID);

        // The element ID comes before the parent reference, the reverse of the constructor order.
        // For example, parent "P" and element "E" give "iref2:E:P".
        return new StringBuilder().append("iref2:").append(elementID)
                .append(':').append(parentReference).toString();
    }
}
