/*
 * Browses a regular OLAP source: openSession takes a connection specification, getChildNodes takes
 * that session and a parent node, and closeSession is then called with the same session.
 */
package com.sap.sl.olap.regular.service;

import com.sap.sl.olap.ConnectionSpecification;
import com.sap.sl.olap.regular.RegularOlapBrowsingSession;
import com.sap.sl.olap.regular.RegularOlapNode;
import java.util.List;

public interface RegularOlapBrowsingService
{
    void closeSession(RegularOlapBrowsingSession regularOlapBrowsingSession);
    List<RegularOlapNode> getChildNodes(RegularOlapBrowsingSession regularOlapBrowsingSession, RegularOlapNode regularOlapNode);
    RegularOlapBrowsingSession openSession(ConnectionSpecification connectionSpecification);
}
