/*
 * Receives a rowset controller's notifications, one method per kind of change: browse values,
 * cache status before and after, batches, rowset, search results and totaller. Each method gets a
 * RowsetControllerEvent.
 */
package com.jalrolor.sdk.occa.report.application;

import java.util.EventListener;

public interface IRowsetControllerEventListener extends EventListener {

    void onBrowseValuesChanged(RowsetControllerEvent event);

    void onCacheStatusChanged(RowsetControllerEvent event);

    void onCacheStatusChanging(RowsetControllerEvent event);

    void onRowsetBatchChanged(RowsetControllerEvent event);

    void onRowsetChanged(RowsetControllerEvent event);

    void onSearchResultChanged(RowsetControllerEvent event);

    void onTotallerChanged(RowsetControllerEvent event);
}
