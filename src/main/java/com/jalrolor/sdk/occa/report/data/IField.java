package com.jalrolor.sdk.occa.report.data;

/**
 * A field of a rowset, a table or a data definition.
 */
public interface IField {
}
