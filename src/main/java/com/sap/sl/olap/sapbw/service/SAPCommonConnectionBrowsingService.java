package com.sap.sl.olap.sapbw.service;

import com.sap.sl.olap.sapbw.SapBwBrowsingSession;

/**
 * Browses an SAP BW source through a common connection of the repository, given by its CUID.
 */
public interface SAPCommonConnectionBrowsingService extends SapBwBrowsingService
{
    SapBwBrowsingSession openSession(String connectionCuid);
}
