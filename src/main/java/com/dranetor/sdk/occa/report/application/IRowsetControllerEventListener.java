/*
 * Listener contract for rowset controller events: each callback receives a RowsetControllerEvent,
 * covering browse values, cache status before and after a change, rowset batches, the rowset,
 * search results and totallers.
 */
package com.dranetor.sdk.occa.report.application;

import java.util.EventListener;

interface IRowsetControllerEventListener extends EventListener
{

   void onBrowseValuesChanged(RowsetControllerEvent aRowsetControllerEvent);

   void onCacheStatusChanged(RowsetControllerEvent aRowsetControllerEvent);

   void onCacheStatusChanging(RowsetControllerEvent aRowsetControllerEvent);

   void onRowsetBatchChanged(RowsetControllerEvent aRowsetControllerEvent);

   void onRowsetChanged(RowsetControllerEvent aRowsetControllerEvent);

   void onSearchResultChanged(RowsetControllerEvent aRowsetControllerEvent);

   void onTotallerChanged(RowsetControllerEvent aRowsetControllerEvent);
}
