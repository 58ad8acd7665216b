/*
 * Browses the node tree of an OLAP connection for a universe and hands out each level as a sorted,
 * cached array of HANANodeWrapper. createBrowsingService must run before createBrowsingSession,
 * which uses that service to open a session on the connection specification stored in the
 * repository item for universeCuid; getChildNodes needs both. Opening a new browsing session
 * empties the cache so nodes from an earlier session are not returned.
 */
package com.dranetor.reports.dsl.shared;

import com.torvevia.dsl.framework.service.ServiceNotFoundException;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.sap.sl.olap.ConnectionSpecification;
import com.sap.sl.olap.regular.RegularOlapBrowsingSession;
import com.sap.sl.olap.regular.RegularOlapNode;
import com.sap.sl.olap.regular.service.RegularOlapBrowsingService;
import com.sap.sl.repository.item.info.CmsItemInfo;
import com.sap.sl.repository.item.info.RepositoryItemInfoFactory;
import com.sap.sl.repository.service.RepositoryService;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class HANABrowsingServiceWrapper extends AbstractBrowsingServiceWrapper
{
    /**
     * Shared zero-length result, returned uncached when the service gives no child list.
     */
    private static HANANodeWrapper[] EMPTY = new HANANodeWrapper[0];
    private static final Logger logger = Logger.getLogger(HANABrowsingServiceWrapper.class);
    private RegularOlapBrowsingService olapBrowsingService;
    private RegularOlapBrowsingSession olapBrowsingSession;
    /**
     * Keyed by parent wrapper, null for the root level; HANANodeWrapper overrides neither equals
     * nor hashCode, so a hit needs the same parent instance an earlier call returned.
     */
    private HashMap<HANANodeWrapper, HANANodeWrapper[]> cache = new HashMap<HANANodeWrapper, HANANodeWrapper[]>();

    public HANABrowsingServiceWrapper(DSLLogonParameters logonParameters)
    {
        super(logonParameters);
    }

    // returns the sorted child nodes of the given node (root nodes for null), cached per parent
    public HANANodeWrapper[] getChildNodes(HANANodeWrapper nodeParent)
    {
        HANANodeWrapper[] cachedChildren = cache.get(nodeParent);
        if (cachedChildren != null)
        {
            return cachedChildren;
        }
        RegularOlapNode parent = null;
        if (nodeParent != null)
        {
            parent = nodeParent.getElement();
        }
        List<RegularOlapNode> catalogs = olapBrowsingService.getChildNodes(
                olapBrowsingSession, parent);
        // A null list is not cached, so the next call for that parent asks the service again.
        if (catalogs == null)
        {
            return EMPTY;
        }
        // sort in alphabetical order, ignoring case
        Collections.sort(catalogs, new Comparator<RegularOlapNode>()
        {
            // Sorts the service's list in place; for "beta" and "Alpha", compareToIgnoreCase puts
            // "Alpha" first.
            public int compare(RegularOlapNode o1, RegularOlapNode o2)
            {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });

        int catalogCount = catalogs.size();
        HANANodeWrapper[] res = new HANANodeWrapper[catalogCount];
        for (int i = 0; i < catalogCount; i++)
        {
            res[i] = new HANANodeWrapper(catalogs.get(i), nodeParent);
        }
        cache.put(nodeParent, res);
        return res;
    }

    protected Logger getLogger()
    {
        return logger;
    }

    @Override
    protected void createBrowsingService() throws ServiceNotFoundException
    {
        // EBIS connections are rejected before any service lookup is made.
        if( getLogonParameters().isEBISConnection() )
        {
            // This class should never be used for EBIS connections
            throw new NotImplementedException();
        }
        olapBrowsingService = getSession().getService(RegularOlapBrowsingService.class);
    }

    @Override
    protected void createBrowsingSession() throws ServiceNotFoundException
    {
        cache.clear();
        String cuid = getLogonParameters().universeCuid;
        CmsItemInfo info = RepositoryItemInfoFactory.INSTANCE.createCmsItemInfo(cuid, null);
        RepositoryService rServ = getSession().getService(RepositoryService.class);
        ConnectionSpecification connectionString = rServ.getOlapConnectionItem(info).getConnectionSpecification();
        olapBrowsingSession = olapBrowsingService.openSession(connectionString);
    }

    @Override
    public void closeBrowsingSession()
    {
        // The cache is kept until clearCache or the next createBrowsingSession.
        olapBrowsingService.closeSession(olapBrowsingSession);
    }

    public void clearCache()
    {
        cache.clear();
    }
}
