package com.jalrolor.sdk.occa.report.data;

public interface IFilter {

    /**
     * The filter's formula text.
     */
    String computeText();
}
