package com.jalrolor.sdk.occa.report.application;

import com.jalrolor.sdk.occa.report.document.IReportOptions;

/**
 * A report document opened through the SDK.
 */
public interface IReportClientDocument {

    IReportOptions getReportOptions();
}
