package com.jalrolor.sdk.occa.report.application;

/**
 * A main report document; its controllers stop listening to it when it closes.
 */
public class ReportClientDocument {
}
