package com.jalrolor.sdk.occa.report.data;

import com.jalrolor.sdk.occa.report.lib.PropertyBag;

/**
 * How a table connects to its data source.
 */
public interface IConnectionInfo {

    PropertyBag getAttributes();
}
