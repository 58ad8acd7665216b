package com.jalrolor.sdk.occa.report.application;

/**
 * A subreport of a report document.
 */
public class SubreportClientDocument {
}
