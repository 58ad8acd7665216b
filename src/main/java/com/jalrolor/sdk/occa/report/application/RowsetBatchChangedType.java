/*
 * Kind of rowset batch change; its one value marks a further batch.
 */
package com.jalrolor.sdk.occa.report.application;

public enum RowsetBatchChangedType {
    moreBatch
}
