/*
 * Browses the SAP BW catalog for one logon and wraps the nodes it returns. EBIS connections use
 * the SapBwBrowsingService and open a session from an in-memory JCo connection spec built from the
 * logon parameters. Other connections use the common connection browsing service and open a
 * session by universe CUID. createBrowsingService must run before createBrowsingSession, which
 * reads the service field, and both must run before getChildren, search or closeBrowsingSession.
 * Logon strings are split on a backslash or slash into JCo and catalog fields.
 */
package com.dranetor.reports.dsl.shared;

import com.torvevia.dsl.framework.service.ServiceNotFoundException;
import com.torvevia.mds.olap.configuration.ConnectionManager;
import com.torvevia.mds.olap.configuration.JCoConnectionSpecification;
import com.torvevia.mds.olap.configuration.enums.NETWORK_LAYER;
import com.sap.sl.olap.ConnectionSpecification;
import com.sap.sl.olap.ConnectionSpecificationFactory;
import com.sap.sl.olap.sapbw.SapBwBrowsingFindMethod;
import com.sap.sl.olap.sapbw.SapBwBrowsingSession;
import com.sap.sl.olap.sapbw.SapBwNode;
import com.sap.sl.olap.sapbw.SapBwSourceType;
import com.sap.sl.olap.sapbw.service.SAPCommonConnectionBrowsingService;
import com.sap.sl.olap.sapbw.service.SapBwBrowsingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class SapBwBrowsingServiceWrapper
  extends AbstractBrowsingServiceWrapper
{
  private static final Logger logger = Logger.getLogger(SapBwBrowsingServiceWrapper.class.getName());
  /**
   * Null until createBrowsingService runs; the session field below is set only by
   * createBrowsingSession.
   */
  private SapBwBrowsingService browsingService = null;
  private SapBwBrowsingSession browsingSession = null;

  public SapBwBrowsingServiceWrapper(DSLLogonParameters logonParams)
  {
    super(logonParams);
  }

  protected void createBrowsingService()
    throws ServiceNotFoundException
  {
    if (getLogonParameters().isEBISConnection()) {
      this.browsingService = getSession().getService(SapBwBrowsingService.class);
    }
    else {
      // The common connection service is kept in the same field; the cast relies on it also being
      // a SapBwBrowsingService.
      this.browsingService = ((SapBwBrowsingService)getSession().getService(SAPCommonConnectionBrowsingService.class));
    }
  }

  protected void createBrowsingSession()
  {
    ConnectionSpecification connSpec;
    if (getLogonParameters().isEBISConnection()) {
      connSpec = getInMemoryConnectionSpec(getLogonParameters());
      this.browsingSession = ((SapBwBrowsingSession)this.browsingService.openSession(connSpec));
    }
    else {
      assert ((this.browsingService instanceof SAPCommonConnectionBrowsingService));
      // No connection spec is built on this path; the session is keyed only by the universe CUID.
      this.browsingSession = ((SAPCommonConnectionBrowsingService)this.browsingService).openSession(getLogonParameters().universeCuid);
    }
  }

  protected Logger getLogger()
  {
    return logger;
  }

  /**
   * Returns parts in order: null or empty gives an empty list, and a name with no separator gives
   * [name, ""]. Backslash is checked before slash, so "a\b/c" splits only on the backslash into
   * ["a", "b/c"].
   */
  public static ArrayList<String> getBWJcoPropertiesFromLogonParameterValue(String dbName)
  {
    ArrayList result = new ArrayList();
    if ((dbName == null) || (dbName.length() == 0)) {
      logger.log(Level.ERROR, "SapBwBrowsingServiceWrapper.getBWJcoPropertiesFromLogonParameterValue(): Invalid database name or Jco connection property name" + dbName);
      return result;
    }

    String separator = null;

    if (dbName.contains("\\"))
      separator = "\\";
    else if (dbName.contains("/"))
      separator = "/";
    else {
      result.add(dbName);
      result.add("");
      return result;
    }

    // StringTokenizer skips empty tokens, so "a//b" gives two tokens, and a string made only of
    // separators gives zero, which trips the assert when assertions are on or otherwise returns an
    // empty list.
    StringTokenizer tokens = new StringTokenizer(dbName, separator);
    int numberOfToken = tokens.countTokens();
    assert (numberOfToken > 0);
    if (numberOfToken == 1)
    {
      // A lone token keeps its side of the separator: "/X" gives ["", "X"] and "X/" gives ["X",
      // ""].
      if (dbName.startsWith(separator)) {
        result.add("");
        result.add(tokens.nextToken());
      }
      else
      {
        result.add(tokens.nextToken());
        result.add("");
      }
    }
    else if (numberOfToken == 2)
    {
      result.add(tokens.nextToken());
      result.add(tokens.nextToken());
    }
    else if (numberOfToken == 3)
    {
      result.add(tokens.nextToken());
      result.add(tokens.nextToken());
      result.add(tokens.nextToken());
    } else if (numberOfToken > 3)
    {
      // Anything past the second token is joined back with the separator: "a/b/c/d" gives ["a",
      // "b", "c/d"].
      result.add(tokens.nextToken());
      result.add(tokens.nextToken());
      String cube = "";
      cube = tokens.nextToken();
      while (tokens.hasMoreTokens())
      {
        cube = cube + separator + tokens.nextToken();
      }
      result.add(cube);
    }
    return result;
  }

  /**
   * The network layer is always BICS; the destination and password are set only when non-empty,
   * while the user name and language are always set.
   */
  static ConnectionSpecification getInMemoryConnectionSpec(DSLLogonParameters params) {
    JCoConnectionSpecification spec = ConnectionManager.createJCoConnectionSpecification();

    spec.setNetworkLayer(NETWORK_LAYER.SAPBW_BICS);
    if ((params.jcoConnectionID != null) && (params.jcoConnectionID.length() > 0)) {
      spec.setJcoDest(params.jcoConnectionID);
    }

    spec.setUserName(params.userid);
    if ((params.password != null) && (params.password.length() > 0)) {
      spec.setPassword(params.password);
    }

    spec.setLanguage(params.pvl.getLanguage());
    if ((params.jcoConnectionInfoString != null) && (params.jcoConnectionInfoString.length() > 0)) {
      ArrayList jcoConnectionInfo = getBWJcoPropertiesFromLogonParameterValue(params.jcoConnectionInfoString);

      // Two parts mean system number and client on an application server host, so "00/100" sets
      // sysnr 00 and client 100 with serverName as host; a single part "00" also yields two items,
      // leaving the client empty.
      if (jcoConnectionInfo.size() == 2) {
        spec.setJcoSysnr((String)jcoConnectionInfo.get(0));
        spec.setJcoClient((String)jcoConnectionInfo.get(1));
        spec.setJcoAshost(params.serverName);
      }
      else if (jcoConnectionInfo.size() == 3) {
        spec.setJcoR3name((String)jcoConnectionInfo.get(0));
        spec.setJcoClient((String)jcoConnectionInfo.get(1));
        spec.setJcoGroup((String)jcoConnectionInfo.get(2));
        spec.setJcoMshost(params.serverName);
      }
    }

    if ((params.databaseName != null) && (params.databaseName.length() > 0)) {
      // The first part is the catalog and the second the cube, so "CAT/CUBE" sets both, while a
      // three-part name leaves its third part unused.
      ArrayList dbnameParts = getBWJcoPropertiesFromLogonParameterValue(params.databaseName);
      spec.setCatalog((String)dbnameParts.get(0));
      spec.setCube((String)dbnameParts.get(1));
    }

    // The JCo spec is turned into a connection string and parsed back by the factory into the
    // generic ConnectionSpecification type.
    return ConnectionSpecificationFactory.INSTANCE.createConnectionSpecification(spec.getConnectionString());
  }

  public void closeBrowsingSession()
  {
    this.browsingService.closeSession(this.browsingSession);
  }

  public SapBwNodeWrapper[] getChildren(SapBwNodeWrapper sapBwNode)
  {
    List list;
    // A null node asks the service for the top-level children by passing a null parent.
    if (sapBwNode == null)
    {
      list = this.browsingService.getChildNodes(this.browsingSession, null);
    }
    else {
      assert ((sapBwNode instanceof SapBwNodeWrapper));
      list = this.browsingService.getChildNodes(this.browsingSession, sapBwNode.element);
    }
    return wrapSapBwNodes(list);
  }

  public SapBwNodeWrapper[] search(String query, SapBwBrowsingFindMethod searchMethod)
  {
    // Only InfoQuery sources are searched; the collection is copied to an array and then to a list
    // to fit wrapSapBwNodes.
    Collection list = this.browsingService.findSource(this.browsingSession, query, SapBwSourceType.INFO_QUERY, searchMethod);
    return wrapSapBwNodes(Arrays.asList((SapBwNode[])list.toArray(new SapBwNode[0])));
  }

  /**
   * A null list from the service yields an empty array, so callers never receive null.
   */
  private SapBwNodeWrapper[] wrapSapBwNodes(List<SapBwNode> list) {
    if (list != null) {
      int size = list.size();
      SapBwNodeWrapper[] wrapper = new SapBwNodeWrapper[size];
      for (int i = 0; i < size; i++) {
        wrapper[i] = new SapBwNodeWrapper(list.get(i));
      }
      return wrapper;
    }
    return new SapBwNodeWrapper[0];
  }
}
