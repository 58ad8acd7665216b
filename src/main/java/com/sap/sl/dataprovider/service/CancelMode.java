/*
 * Cancel modes of the data provider service; RESTORE_RESULT is its only constant.
 */
package com.sap.sl.dataprovider.service;

public enum CancelMode
{
    RESTORE_RESULT;
}
