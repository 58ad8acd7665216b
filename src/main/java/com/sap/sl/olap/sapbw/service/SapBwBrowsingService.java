/*
 * Browses SAP BW sources inside a session: openSession starts one from a connection specification,
 * getChildNodes lists a node's children, findSource searches by name, source type and find method,
 * and closeSession ends the session.
 */
package com.sap.sl.olap.sapbw.service;

import com.sap.sl.olap.ConnectionSpecification;
import com.sap.sl.olap.sapbw.SapBwBrowsingFindMethod;
import com.sap.sl.olap.sapbw.SapBwBrowsingSession;
import com.sap.sl.olap.sapbw.SapBwNode;
import com.sap.sl.olap.sapbw.SapBwSourceType;
import java.util.Collection;
import java.util.List;

public interface SapBwBrowsingService
{
    void closeSession(SapBwBrowsingSession sapBwBrowsingSession);
    Collection findSource(SapBwBrowsingSession sapBwBrowsingSession, String name, SapBwSourceType sapBwSourceType, SapBwBrowsingFindMethod sapBwBrowsingFindMethod);
    List getChildNodes(SapBwBrowsingSession sapBwBrowsingSession, SapBwNode sapBwNode);
    Object openSession(ConnectionSpecification connectionSpecification);
}
