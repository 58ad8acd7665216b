package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.sdk.core.contract.Check;

/**
 * @see ReportElementPageOutputSource
 */
final class ReportElementOutputSource implements IReportEngineOutputSource {
    private final String reference;

    /**
     * Builds a new output source from a JavaScript definition reference.
     * 
     * @param reference The definition reference.
     */
    public ReportElementOutputSource(final String reference) {
        // Empty or null references are rejected, so "ipart:" is never emitted without a reference.
        Check.isNotEmpty(reference, "reference");

        this.reference = reference;
    }

    /**
     * Produces a referenced output source specification using the <tt>ipart:</tt>
     * notation.
     * 
     * @return The page range output source specification.
     */
    public String getPageRange() {
        assert !Strings.isEmpty(this.reference);

        // Example: reference "R" gives "ipart:R".
        return new StringBuilder().append("ipart:").append(this.reference)
                .toString();
    }
}
