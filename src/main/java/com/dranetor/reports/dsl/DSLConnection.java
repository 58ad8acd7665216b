package com.dranetor.reports.dsl;

import com.torvevia.dsl.services.dataprovider.EmptyQueryOrStaleObjectsInQueryException;
import com.torvevia.reports.datainterface.IHierarchyElement;
import com.torvevia.reports.datainterface.IHierarchyNode;
import com.torvevia.reports.datainterface.NavigationHierarchyNode;
import com.torvevia.reports.datainterface.fields.DBObjectType;
import com.torvevia.reports.datamodel.DFBrowseDBOptions;
import com.torvevia.reports.datamodel.DFConnectionAuditInfo;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.DataSourceLanguageLevel;
import com.torvevia.reports.datamodel.IDFCatalogItem;
import com.torvevia.reports.datamodel.IDFConnectionAuditInfo;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFProperty;
import com.torvevia.reports.datamodel.ILOVConnection;
import com.torvevia.reports.datamodel.IParameterValueProvider;
import com.torvevia.reports.datamodel.MatchLogonInfoOptions;
import com.torvevia.reports.datamodel.NavigationFolder;
import com.torvevia.reports.datamodel.OpenState;
import com.torvevia.reports.datamodel.QueryInfo;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalExceptionUtil;
import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.reports.common.DSLEngineException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.ThreadLocaleInformation;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.dblogoninfo.DatabaseConnectivityKind;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dsl.fields.DSLField;
import com.dranetor.reports.dsl.fields.DSLHierarchyField;
import com.dranetor.reports.dsl.shared.DSLCommon;
import com.dranetor.reports.dsl.shared.DSLConnectionType;
import com.dranetor.reports.dsl.shared.DSLEngineResources;
import com.dranetor.reports.dsl.shared.DSLLogonParameters;
import com.dranetor.reports.dsl.shared.DSLServiceProviderFactory;
import com.dranetor.reports.dsl.shared.IDSLServiceProvider;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.RequestTracer;
import com.sap.sl.datasource.AnalysisDimension;
import com.sap.sl.datasource.AnalysisDimensionType;
import com.sap.sl.datasource.BusinessLayerItem;
import com.sap.sl.datasource.DataSource;
import com.sap.sl.datasource.Dimension;
import com.sap.sl.datasource.FolderNode;
import com.sap.sl.datasource.Hierarchy;
import com.sap.sl.datasource.HierarchyType;
import com.sap.sl.datasource.ItemNode;
import com.sap.sl.datasource.Level;
import com.sap.sl.datasource.Measure;
import com.sap.sl.datasource.TreeNode;
import com.sap.sl.parameter.Answer;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.serialization.QuerySpecSerializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * A Universe Engine connection to SL data source
 *
 */
public class DSLConnection extends AbstractMDConnection implements ILOVConnection
{
    private static final Logger logger = Logger.getLogger(DSLConnection.class.getName());

    /**
     * Keeps all the logon information
     */
    private transient DSLLogonInfo logonInfo = new DSLLogonInfo();

    /**
     * Proxy for the sl methods.
     */
    private transient DSLServiceProviderFactory serviceProvicerFactory = DSLServiceProviderFactory.newInstance();

    /** Timestamp of the last LOV operation that has used this connection. */
    private transient long LOVlastUsedTimeMillis = 0;

    /** Number of milliseconds in a minute. */
    private static final int millisInMinute = 1000 * 60;
    /**
     * Time interval we maintain an idle LOV connection before shutting it down. Note that LOV operation refresh the
     * connection, so the connection is never idle during LOV operation.
     */
    private static final long maxLOVConnectionIdleTimeMillis = millisInMinute
    * Engine.getDefault().getConfigurationManager().getValue(ConfigurationManager.LOV_CONNECTION_MAX_IDLE_TIME_MINUTES);

    private VariableValuesProvider variableValues = null;
    /**
     * Null means not yet determined. See hasSapVariables.
     */
    private Boolean hasSapVaribles = null;
	
	/**
   * Create a new DSL connection.
   */
    public DSLConnection(String connName, Locale pvl)
    {
        // this() first sets the thread's preferred viewing locale. The given locale then replaces
        // it.
        this();
        this.name = connName;
        logonInfo.logonParameters.pvl = pvl;
    }

    /**
     * Constructor
     */
    private DSLConnection()
    {
        super();
        logonInfo.logonParameters.pvl = ThreadLocaleInformation.GetPreferredViewingLocale();
        useCount = 0;
    }

    private IDSLServiceProvider getServiceProvider()
    {
        // A null query spec requests the factory's provider that is not tied to any query.
        return getServiceProvider(null);
    }

    public IDSLServiceProvider getServiceProvider(QuerySpec qs)
    {
        return serviceProvicerFactory.getServiceProvider(qs);
    }

    DSLTableInfoProvider fetchTableInfoProvider(QuerySpec qs)
    {
        try
        {
            return serviceProvicerFactory.fetchTableInfoProvider(this, qs);
        }
        catch (LogonFailureException lfe)
        {
            // Logon failure is rethrown unchecked, so callers of this package-private method need
            // not declare it.
            throw new GeneralException("", lfe);
        }
    }

    public void clearTableInfoProviders()
    {
        serviceProvicerFactory.clearTableInfoProviders();
    }

    public DSLLovInfoProvider fetchLovInfoProvider(QuerySpec qs)
    {
        return serviceProvicerFactory.fetchLovInfoProvider(this, qs);
    }

    public DSLParameterPropertyProvider fetcharameterPropertyProvider()
    {
        return serviceProvicerFactory.fetchParameterPropertyProvider();
    }

    public DSLServiceProviderFactory getServiceProviderFactory()
    {
        return serviceProvicerFactory;
    }

    public void setServiceProviderFactory(DSLServiceProviderFactory serviceProv)
    {
        this.serviceProvicerFactory = serviceProv;

        /*
         *  Share the logon parameters instance held by the factory's service provider, so that
         *  the connection and its service provider factory stay synchronized.
         */
        logonInfo.logonParameters = this.serviceProvicerFactory.getServiceProvider().getLogonParameters();
    }
    
    /**
     * Replaces the logon parameters held by this connection with the given shared instance.
     * @param logonParameters the shared logonParameters instance which will be shared by the DSLConnection too.
     */
    public void resyncLogonParametersReference(DSLLogonParameters logonParameters)
    {
        logonInfo.logonParameters = logonParameters;
    }

    /*
     * Implements IDFConnectionMetaInfo: return the synthetic driver name
     *
     * @see com.torvevia.reports.datamodel.IDFConnectionMetaInfo#getDatabaseDriverName()
     */
    @Override
    public String getDatabaseDriverName()
    {
        // The driver name is read from the "Database DLL" property only while none is cached.
        // Later changes to that property are not picked up here.
        if (logonInfo.logonParameters.databaseDLL == null
            && this.getLogonProperty("Database DLL") != null && this.getLogonProperty("Database DLL").getValue() != null)
            logonInfo.logonParameters.databaseDLL = ((StringValue) this.getLogonProperty("Database DLL").getValue()).getString();

        return logonInfo.logonParameters.databaseDLL;
    }

    /*
     * Get the Universe for REBE data source, used for audit information
     */
    private String getUniverseCuid()
    {
        // A universe CUID in the logon parameters takes precedence over the "Info Object Cuid"
        // property.
        String uid = logonInfo.logonParameters.universeCuid;
        if (uid != null)
            return uid;
        IDFMProperty logonProperty = getLogonProperty("Info Object Cuid");
        if (logonProperty == null)
            return uid;
        CrystalValue cuid = logonProperty.getValue();
        if (cuid != null)
            uid = ((StringValue) cuid).getString();
        return uid;
    }

    /*
     * Get the Universe Timestamp for REBE data source, used for audit information
     */
    private String getUniverseTimestamp()
    {
        // Returns null when the timestamp property is absent or has no value.
        String uid = null;
        IDFMProperty logonProperty = getLogonProperty("Info Object TimeStamp");
        if (logonProperty == null)
            return uid;
        CrystalValue timestamp = logonProperty.getValue();
        if (timestamp != null)
            uid = ((StringValue) timestamp).getString();
        return uid;
    }

    /*
     * Implements IDFConnectionMetaInfo : return the database name
     *
     * @see com.torvevia.reports.datamodel.IDFConnectionMetaInfo#getDatabaseName()
     */
    @Override
    public String getDatabaseName()
    {
        String databaseName = logonInfo.logonParameters.databaseName;

        if (databaseName != null)
            return databaseName;

        IDFMProperty logonProperty = getLogonProperty("Database Name");
        if (logonProperty == null)
            return databaseName;

        CrystalValue dbName = logonProperty.getValue();
        if (dbName != null)
            databaseName = ((StringValue) dbName).getString();

        return databaseName;
    }

    /*
     * Implements IDFConnectionMetaInfo : return the database type
     *
     * @see com.torvevia.reports.datamodel.IDFConnectionMetaInfo#getDatabaseType()
     */
    @Override
    public String getDatabaseType()
    {
        // look up the connection type from the driver name if it is not known yet
        if (logonInfo.logonParameters.connType == DSLConnectionType.UNKNOWN)
        {
            logonInfo.logonParameters.connType =
                DSLConnectionType.lookupDSLConnectionTypeByDll(this.getDatabaseDriverName());
        }

        return logonInfo.logonParameters.connType.toString();
    }

    /*
     * Implements IDFConnectionMetaInfo : get the ServerName
     *
     * @see com.torvevia.reports.datamodel.IDFConnectionMetaInfo#getServerName()
     */
    @Override
    public String getServerName()
    {
        if (logonInfo.logonParameters.serverName == null
            && this.getLogonProperty("Server Name") != null && this.getLogonProperty("Server Name").getValue() != null)
            logonInfo.logonParameters.serverName = ((StringValue) this.getLogonProperty("Server Name").getValue()).getString();

        return logonInfo.logonParameters.serverName;
    }

    /*
     * Implements IDFConnectionMetaInfo : return the user id from the logon parameters or logon properties
     *
     * @see com.torvevia.reports.datamodel.IDFConnectionMetaInfo#getUserID()
     */
    @Override
    public String getUserID()
    {
        String userid = logonInfo.logonParameters.userid;

        if (userid != null)
            return userid;

        // The first pseudonym in array order that is present decides which property supplies the
        // user ID.
        IDFMProperty logonProperty = findLogonProperty(DSLLogonParameters.UserIdPseudonyms);

        if (logonProperty == null)
            return userid;

        CrystalValue val = logonProperty.getValue();
        if (val != null)
            userid = ((StringValue) val).getString();

        return userid;
    }

    /**
     * Find a logon property
     */
    private IDFMProperty findLogonProperty(String[] propertyNames)
    {
        if (propertyNames == null)
            return null;

        for (String propertyName : propertyNames)
        {
            IDFMProperty p = getLogonProperty(propertyName);
            if (p != null)
                return p;
        }

        return null;
    }

    /*
     * Implements IDFMConnection : used to determine if this connection matches another connection
     *
     * @param options indicates the matching options to use. Only the matchAuthenticationProps option is used.
     *
     * @see com.torvevia.reports.datamodel.IDFMConnection#matchesConnection()
     *
     * @param IDFMConnection the other connection to match
     * @return true if the other connection is equivalent to this one, otherwise false
     */
    public boolean matchesConnection(IDFMConnection connection, MatchLogonInfoOptions options)
    {
        // sanity check
        if (!(connection instanceof DSLConnection))
            return false;

        boolean checkAuthProps = options.matchAuthenticationProps;

        // sanity
        if (connection == null)
            return false;

        // the connection must be the same driver
        if (!connection.getDatabaseDriverName().equals(getDatabaseDriverName()))
            return false;

        try
        {
            /*
             * Refresh the logon info of both connections from their logon properties before comparing.
             */
            if (!isOpen())
                setupLogonProperties();
            DSLConnection dslConnection = (DSLConnection) connection;
            dslConnection.setupLogonProperties();
            // Authentication properties take part in the comparison only when
            // options.matchAuthenticationProps is set.
            return logonInfo.matches(dslConnection.logonInfo, checkAuthProps);
        }
        catch (DSLEngineException e)
        {
            // The checked engine exception is wrapped in a DFException for the IDFMConnection
            // caller.
            throw new DFException("", e);
        }
    }

    private void invalidateLogonCredential()
    {
        this.logonInfo.logonParameters.password = null;
        this.logonInfo.logonParameters.logonToken = null;
    }


    public void logoff() throws DFException    {
        RequestTracer.trace(this.getClass(), "","", toString(),"DSLConnection-logoff-BEGIN");
        
        // Only an open connection closes its session. A second logoff does nothing. Credentials
        // are kept so a later open can log on again.
        if (state == OpenState.open) {
        	getServiceProvider().closeSession();
        	state = OpenState.closed;
        }
        
        RequestTracer.trace(this.getClass(), "","", toString(),"DSLConnection-logoff-END");
    }
    
    public void close() throws DFException
    {
        RequestTracer.trace(this.getClass(), "","", toString(),"DSLConnection-close-BEGIN");

        logoff();
        // Unlike logoff, close also drops the password and logon token. They stay null until set
        // again.
        invalidateLogonCredential();

        RequestTracer.trace(this.getClass(), "","", toString(),"DSLConnection-close-END");
    }

    /*
     * Catalog browsing is not supported by this connection; always returns an empty list.
     */
    public List<IDFCatalogItem> getCatalogItems(
        final String[] browseString_f,
        boolean ignoreCache,
        DFBrowseDBOptions options)
        throws DFException
    {
        return Collections.emptyList();
    }

    /**
     * @return whether the connection is still valid...
     */
    @Override
    public boolean isOpen() throws DFException
    {
        // The base state alone is not enough. A provider that is missing or no longer ready makes
        // the connection count as closed.
        return super.isOpen() && this.getServiceProvider() != null && this.getServiceProvider().isReadyToServe();
    }

    /**
     * Open the connection, creating the session services if needed.
     *
     * @throws DFException CR
     * @throws LogonFailureException CR
     */
    public void open() throws DFException, LogonFailureException
    {
        // If the connection is already established then return
        if (this.isOpen())
            return;

        RequestTracer.trace(this.getClass(), "","", toString(),"DSLConnection-open-BEGIN");

        try
        {
            // Logon properties are copied into logonInfo first, so initServiceProvider and
            // createSessionServices see the current parameters.
            setupLogonProperties();

            /*
             * We may already have a service provider that is ready to serve; then the connection remains valid.
             */
            if (getServiceProvider() != null && getServiceProvider().isReadyToServe())
            {
                state = OpenState.open;
            }
            else
            {
                if (getServiceProvider() == null)
                {
                    // A provider is created only when none exists. An existing provider that is
                    // not ready just gets new session services.
                    serviceProvicerFactory.initServiceProvider(logonInfo.logonParameters);
                }
                boolean openOk = getServiceProvider().createSessionServices();
                // A false result becomes a DSLEngineException. The catch below wraps it as a
                // DFException.
                if (!openOk)
                {
                    throw new DSLEngineException("JRC00004197", null, DSLEngineResources.getFactory(),
                                                    "UnexpectedError");
                }
                state = OpenState.open;
            }

        }
        catch (DSLEngineException e)
        {
            throw new DFException("", e);
        }
        finally
        {
            // This runs even when opening fails, so the logon properties always reflect logonInfo
            // afterwards.
            setupLogonPropertiesForSave();
            RequestTracer.trace(this.getClass(), "","", toString(),"DSLConnection-open-END");
        }

    }

    /**
     * Pass the current logon properties to the logon info
     *
     * @throws DSLEngineException CR
     */
    private void setupLogonProperties() throws DSLEngineException
    {
        this.logonInfo.setLogonProperties(this.getLogonProperties());
    }

    private void setupLogonPropertiesForSave()
    {
        // The map is cleared first, so properties missing from the save set are dropped rather
        // than left stale.
        logonProperties.clear();
        
        for (IDFMProperty prop : logonInfo.getLogonPropertiesForSave())
        {
            logonProperties.put(prop.getName(), prop);
        }
        
        // record the capabilities of the live service provider
        if (getServiceProvider() != null && getServiceProvider().isReadyToServe())        
        {
            this.addLogonProperty("Query Editable Support", BooleanValue.fromBoolean(getServiceProvider().isQueryEditable()),  ValueType.bool);
            this.addLogonProperty("Technical Name Support", BooleanValue.fromBoolean(getServiceProvider().isTechnicalNameSupported()),  ValueType.bool);
        }
    }
    
    /** Check to see that the validated variable values are actually equal to the saved answer string.
     * 
     * @return The string that contains the __valid__ set of variables. Null means no change in 
     * the original values that were passed in. Otherwise a non-null string is returned.
     */
    public String resyncVariableValues()
    {
    	// getValuesForSAPVariables re-reads the stored string, so this compares the validated
    	// answers, serialized again, against that same string. Any difference means validation
    	// changed or dropped a value.
    	String scratch = DSLAnswerConverter.answersToString(getValuesForSAPVariables());
    	return !scratch.equals( getSapVarDefAnswerString()) ? scratch : null ;
    }
    
    /**
     * Builds the navigation hierarchy for the given tables.
     */
    public LinkedHashSet<IHierarchyNode> resyncNavigationHierarchy(List<? extends IDFMTable> tables)
    {
        // An empty list gives an empty set. Otherwise nodes follow the order of the tables.
        assert null != tables;
        LinkedHashSet<IHierarchyNode> navHierachy = new LinkedHashSet<IHierarchyNode>();

        if (tables.isEmpty())
        {
            return navHierachy;
        }

        for (IDFMTable table : tables)
        {
            assert table instanceof DSLTable;
            resyncNavigationHierarchy((DSLTable)table, navHierachy);
        }
        return navHierachy;
    }
    
    private void resyncNavigationHierarchy(DSLTable table, LinkedHashSet<IHierarchyNode>navHierachy)
    {
        DataSource master = null;
        try
        {
            master = table.fetchTableInfoProvider().getDataSource();
        }
        catch (CrystalRuntimeException e)
        {
            // A query that is empty or refers to stale objects has no data source. The table is
            // then still listed as a bare node keyed by its unique ID, with no children. Any other
            // runtime failure is rethrown.
            if (CrystalExceptionUtil.isCausedByA(e, EmptyQueryOrStaleObjectsInQueryException.class)) {
                NavigationHierarchyNode hierarchyNode = new NavigationHierarchyNode(table);
                LinkedHashMap<String,IHierarchyNode> requiredItemIDs = new LinkedHashMap<String,IHierarchyNode>(); 
                addNavigationHiearachyNode(hierarchyNode,table.getUniqueID(),navHierachy,requiredItemIDs);
                return;
            }            
            throw e;
        }
        // Without a master perspective, the table gets no node at all in the hierarchy.
        if (master.getMasterPerspective() == null)
        {
            return;
        }
        LinkedHashMap<String, IHierarchyElement> availableItemIDs = new LinkedHashMap<String,IHierarchyElement>();
        // If the table uses another connection name, availableItemIDs stays empty. No item then
        // matches during the traversal, so only the table node itself is added.
        if(table.getConnection().getName().equals(this.name))
        {
            /*
             * Only collect the fields when the table uses this connection, so that tables with an
             * inline connection are excluded.
            */
            for (DSLField field : table.getFields())
            {
                if (field instanceof DSLField)
                {
                    availableItemIDs.put(field.getUniqueID(), field);
                }
                else
                {
                    assert(false);
                }
            }
        }
        
        // Required IDs are tracked per table. A folder shared by two tables therefore gets a
        // separate node under each table node.
        LinkedHashMap<String, IHierarchyNode> requiredItemIDs = new LinkedHashMap<String,IHierarchyNode>();
        String bizLayerIdentifier = master.getBusinessLayer().getIdentifier();
        NavigationHierarchyNode hierarchyNode = new NavigationHierarchyNode(table);
        // The table node is registered under the business layer identifier, not under the table's
        // unique ID as in the stale-query case.
        addNavigationHiearachyNode(hierarchyNode, bizLayerIdentifier, navHierachy, requiredItemIDs);

        // Find all the items required to display this hierarchy
        traverseTreeNodes(hierarchyNode, availableItemIDs, requiredItemIDs, master.getMasterPerspective().getRootNodes());
    }

    /**
     * Search the tree finding the nodes identified by identifiers in availableElements.
     * Walk up the tree to get the name node folders for each of the selected nodes.
     * 
     * @param parentNodeElement future parent of all the nodes that will be added
     * @param availableElements map of item IDs listing all the available nodes
     * @param requiredElements map of required item IDs. This method removes items from 
     * availableElements and transfers them to requiredElements if it establishes that
     * they are required.
     * @param masterTreeNode the tree nodes to search
     */
    private void traverseTreeNodes(
    		IHierarchyNode parentNodeElement, 
    		LinkedHashMap<String,IHierarchyElement> availableElements,
    		LinkedHashMap<String, IHierarchyNode> requiredElements,
    		List<TreeNode> masterTreeNode)
    {
    	/** scenario when perspective is empty  */
    	if (masterTreeNode == null)
    	{
    		return;
    	}
    	
        for (TreeNode node : masterTreeNode)
        {
        	// Children are visited before the node itself, so deeper items are placed first. Their
        	// ancestor folders are created on demand by addAncestors.
        	traverseTreeNodes(	parentNodeElement, 
        						availableElements, 
        						requiredElements, 
        						node.getChildren());
        	/* Now if the current node is in the available list then we make sure that all
        	 * of his ancestors have been added to the hierarchy tree. If they have then 
        	 * all we need to do is attach our ItemNode to the parent. 
        	 * 
        	 * Pseudocode:
        	 * 
        	 * for all nodes in the tree.
        	 * if (isItemNode)
        	 * 		if (item is in the required list)
        	 * 			traverse the tree parents by recursion fashion to get each of the ancestors 
        	 * 			ancestors are added
        	 * 			requiredListIdentifiers
        	 * 			create an ItemNodeElement
        	 * 
        	 */
        	if (node instanceof ItemNode && ((ItemNode)node).getItem() != null)
        	{
        		BusinessLayerItem item = ((ItemNode)node).getItem();
        		String identifier = item.getIdentifier();
        		// Only fields of the table are placed. Each is removed from availableElements once
        		// placed, so an item that appears twice in the tree is added only at its first
        		// position.
        		if (availableElements.containsKey(identifier))
        		{
    				/* Get the navigation element _for_ the table that corresponds to this parent node */
    				LinkedHashSet<IHierarchyNode> parent = addAncestors(((ItemNode)node).getParent(),
    																		 parentNodeElement, 
    																		 requiredElements, 
    																		 availableElements);
    				IHierarchyNode element = new NavigationHierarchyNode(availableElements.get(identifier));
    				boolean addedSuccessfully = parent.add(element);    				
    				assert(addedSuccessfully);
    				
    				/* Remove the item from the available elements now that we no longer
    				 * need it... we've already set up all of its ancestors.
    				 */
    				IHierarchyElement remove = availableElements.remove(identifier);
    				assert(null != remove);
    				/* Now add the element to the list of required elements */
    				IHierarchyNode old = requiredElements.put(identifier, element);
    				// Every placed item must be new to requiredElements. addAncestors also removes
    				// items it places as ancestors, so they cannot reach this point again.
    				assert(null == old);
        		}
        	}
        }    	
    }

    /**
     * This method traverses the tree of data source items to add all ancestor folders into the navigation hierarchy.
     * 
     */
    private LinkedHashSet<IHierarchyNode> addAncestors(
    		TreeNode child,
    		IHierarchyNode parent, 
    		LinkedHashMap<String,IHierarchyNode> requiredItems,
    		LinkedHashMap<String,IHierarchyElement> availableItems)
    {
    	/* Exit condition */
        if (child == null)
        {
        	// The top of the tree maps to the table node. Because recursion goes to the parent
        	// first, ancestors are created from the root downward.
        	return parent.getChildren();
        }

        LinkedHashSet<IHierarchyNode> tableFolders = addAncestors(child.getParent(), parent, requiredItems, availableItems);

		IHierarchyNode newNode = null;

		if (child instanceof FolderNode) 
		{
			FolderNode sapFolderNode = ((FolderNode)child);
			// Folders are deduplicated by identifier through requiredItems. A folder that is
			// already present is reused, and its children set is returned.
			newNode = requiredItems.get((sapFolderNode).getIdentifier());
			if (null != newNode) 
			{
				/* The folder is already on the list don't add it again... */
			} 
			else
			{
				newNode = new NavigationHierarchyNode(new NavigationFolder(sapFolderNode.getIdentifier(),
                                                                           sapFolderNode.getName(),
                                                                           sapFolderNode.getName(),
                                                                           "",
                                                                           DBObjectType.Folder));
				
				addNavigationHiearachyNode(newNode, sapFolderNode.getIdentifier(), tableFolders, requiredItems);
			}
		} 
		else 
		{
			BusinessLayerItem item = ((ItemNode) child).getItem(); 
			// get the unique id
			String identifier = item.getIdentifier(); 
			newNode = requiredItems.get(identifier);
			if (null != newNode) 
			{ 
				/* Item already on the list do not add it again. */
			} 
			else 
			{
                // An ancestor item that is not a field of this table gets a synthetic folder node.
                // Its DBObjectType follows the item's kind.
                if (!availableItems.containsKey(item.getIdentifier()))
                {
                    String itemIdentifer = item.getIdentifier();

                    // The technical name becomes the node's name, and the display name becomes its
                    // second label.
                    String itemName = DSLCommon.getTechnicalName(item);
                    String itemDesc = item.getName();
                    String itemDescription = item.getDescription();
                    // A missing description is stored as "".
                    if (itemDescription == null)
                        itemDescription = "";
                    // AnalysisDimension is tested before Dimension. An item that is both therefore
                    // gets an analysis type: TimeDimension for TIME, AnalysisDimension otherwise.
                    if (item instanceof AnalysisDimension) {
                        if (((AnalysisDimension)item).getType() == AnalysisDimensionType.TIME) {
                            newNode = new NavigationHierarchyNode(new NavigationFolder(itemIdentifer,
                                                                                                                                   itemName,
                                                                                                                                   itemDesc,
                                                                                                                                   itemDescription,
                                                                                                                                   DBObjectType.TimeDimension));
                        } else {
                            newNode = new NavigationHierarchyNode(new NavigationFolder(itemIdentifer,
                                                                                                                                   itemName,
                                                                                                                                   itemDesc,
                                                                                                                                   itemDescription,
                                                                                                                                   DBObjectType.AnalysisDimension));
                        }
                    } else if (item instanceof Dimension) {
                        newNode = new NavigationHierarchyNode(new NavigationFolder(itemIdentifer,
                                                                                                                               itemName,
                                                                                                                               itemDesc,
                                                                                                                               itemDescription,
                                                                                                                               DBObjectType.Dimension));
                    } else if (item instanceof Hierarchy) {
                        // Value-based hierarchies get their own object type. All other hierarchy
                        // types map to Hierarchy.
                        if (((Hierarchy)item).getType() == HierarchyType.VALUE_BASED) {
                            newNode = new NavigationHierarchyNode(new NavigationFolder(itemIdentifer,
                                                                                                                                   itemName,
                                                                                                                                   itemDesc,
                                                                                                                                   itemDescription,
                                                                                                                                   DBObjectType.ValueBasedHierarchy));
                        } else {
                            newNode = new NavigationHierarchyNode(new NavigationFolder(itemIdentifer,
                                                                                                                                   itemName,
                                                                                                                                   itemDesc,
                                                                                                                                   itemDescription,
                                                                                                                                   DBObjectType.Hierarchy));
                        }
                    } else if (item instanceof Level) {
                        newNode = new NavigationHierarchyNode(new NavigationFolder(itemIdentifer,
                                                                                                                               itemName,
                                                                                                                               itemDesc,
                                                                                                                               itemDescription,
                                                                                                                               DBObjectType.Level));
                    } else if (item instanceof Measure) {
                        newNode = new NavigationHierarchyNode(new NavigationFolder(itemIdentifer,
                                                                                                                               itemName,
                                                                                                                               itemDesc,
                                                                                                                               itemDescription,
                                                                                                                               DBObjectType.Measure));
                    } else {
                        // No other item kind is expected as an ancestor.
                        CrystalAssert.ASSERT(false);
                    }
                }
                else {
                    // An ancestor item that is itself a field of the table uses that field. It is
                    // removed from availableItems so it is not placed again as a leaf.
                    newNode = new NavigationHierarchyNode(availableItems.get(identifier));
                    if (availableItems.get(identifier) instanceof DSLHierarchyField) {}
                    IHierarchyElement childItem = availableItems.remove(identifier);
                    assert (null != childItem);
                }
                
				addNavigationHiearachyNode(newNode, identifier, tableFolders, requiredItems); 
			}
		}
		// Descendants of this ancestor are added to the returned set.
		return newNode.getChildren();
    }
    /**
     * add a navigation element to the navigation hierarchy.
     * @param newHieararchyNode the node to add
     * @param key the identifier under which the node is registered in requiredItems
     * @param tableFolders the set of nodes the new node is added to
     * @param requiredItems map of the required items, keyed by identifier
     * 
     */
    private void addNavigationHiearachyNode(
    		IHierarchyNode newHieararchyNode,
    		String key, 
    		LinkedHashSet<IHierarchyNode> tableFolders,
    		LinkedHashMap<String, IHierarchyNode> requiredItems)
    {
    	// The node must not already be in the set, and its key must not already be registered.
    	// Callers look up requiredItems first to keep both conditions true.
    	boolean addSucceeded = tableFolders.add(newHieararchyNode);
    	assert (addSucceeded);
    	IHierarchyNode oldNode = requiredItems.put(key, newHieararchyNode);
    	assert (null == oldNode);
    }
    
    public boolean loadAndInitialize()
    {
        // nothing to initialize for this connection type
        return true;
    }

    public DSLQueryInfo createQueryInfo()
    {
        return new DSLQueryInfo();
    }
    
	/**
	 * Serializes the saved user query spec using com.sap.sl.queryspec.serialization.QuerySpecSerializer.
	 * 
	 * @param QueryInfo 
	 */  	
    public String storeQueryInfo(QueryInfo queryInfo)
    {
        // Any other QueryInfo type fails on the cast below. The user query spec is stored as XML.
        assert queryInfo instanceof DSLQueryInfo;
        
        // save userQuerySpec in the QueryInfo
        DSLQueryInfo dslQueryInfo = (DSLQueryInfo) queryInfo;    	
        String serializedQuery = QuerySpecSerializer.toXML(dslQueryInfo.getUserQuerySpec());        
        return serializedQuery;        
    }

	/**
	 * Deserializes the QuerySpec using com.sap.sl.queryspec.serialization.QuerySpecSerializer.
	 * 
	 * @param String query
	 */    
    public DSLQueryInfo loadQueryInfo(String query)
    {
        QuerySpec querySpec = QuerySpecSerializer.fromXML(query);  
    	// The result carries only the user query spec read from the XML.
    	DSLQueryInfo qInfo = new DSLQueryInfo();
    	qInfo.setUserQuerySpec(querySpec);
    	
        logger.info( "Deserializes the QuerySpec from:\n" + query + "\n");        
        return qInfo;
    }
    
    /**
     * Return the serialization schema for a new connection.  The serialization
     * schema indicates the on-disk format for the objects associated with
     * the connection
     *
     * @return The serialization schema for the new connection
     */
    private int getSerializationSchemaForDSLConnection()
    {
       return 2;
    }
    
    /*
     * (non-Javadoc)
     *
     * @see com.torvevia.reports.datamodel.RDDataSource#getDataSourceLanguageLevel()
     */
    public DataSourceLanguageLevel getDataSourceLanguageLevel()
    {
        return DataSourceLanguageLevel.MULTILOCALE;
    }

    /*
     * Store the logon token so that it can be processed at runtime
     */
    public void setLogonToken(String token)
    {
        logonInfo.logonParameters.logonToken = token;
    }

    /**
     * @return the logon token
     */
    public String getLogonToken()
    {
        return logonInfo.logonParameters.logonToken;
    }

    /*
     * Overridden to keep all user id pseudonym properties in sync with the new value.
     * @see com.dranetor.reports.dsl.AbstractMDConnection#addLogonProperty(java.lang.String,
     * com.dranetor.reports.common.value.CrystalValue, com.dranetor.reports.common.value.ValueType)
     */
    @Override
    public IDFMProperty addLogonProperty(String key, CrystalValue value, ValueType valueType)
    {
        // Setting any user ID pseudonym writes the same value to every pseudonym already present.
        // getUserID then gives the same answer whichever name it finds first.
        if (DSLLogonInfo.hasPropertyName(key, DSLLogonParameters.UserIdPseudonyms))
        {
            Set<String> keys = logonProperties.keySet();
            for (String k : keys)
            {
                if (DSLLogonInfo.hasPropertyName(k, DSLLogonParameters.UserIdPseudonyms))
                {
                    DSLProperty prop = new DSLProperty();
                    prop.setName(k);
                    prop.setValue(value);
                    prop.setDataType(valueType);
                    logonProperties.put(k, prop);
                }
            }
        }
        // The property is also stored under the given key itself, even if it was not present
        // before.
        return super.addLogonProperty(key, value, valueType);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.dranetor.reports.dsl.AbstractMDConnection#getPassword()
     */
    public String getPassword()
    {
        // A missing password is reported as "", never null.
        if (logonInfo.logonParameters.password == null)
            return "";
        else
            return logonInfo.logonParameters.password;
    }

    public IDFConnectionAuditInfo getConnectionAuditInfo()
    {
        return DFConnectionAuditInfo.create(getDatabaseName(), getUniverseCuid(), getUniverseTimestamp());
    }

    /**
     * Return the list of connectivity supported by this driver.
     *
     * @return list of supported connectivity
     */
    public Collection<DatabaseConnectivityKind> getSupportedConnectivityList()
    {
        Collection<DatabaseConnectivityKind> list = new ArrayList<DatabaseConnectivityKind>();

        // collect the connectivity kinds whose drivers map to the DSL connection type
        for (String driverDLL : DatabaseConnectivityKind.getSupportedDriverList())
        {
            // Only connectivity kinds whose driver maps to the DSL connection type are listed.
            if (DFConnectionType.lookupConnectionTypeByDll(driverDLL) == DFConnectionType.DSL) {
                list.add(DatabaseConnectivityKind.getConnectivityKind(driverDLL));
            }
        }

        return list;
    }

    public void touchLOV()
    {
        LOVlastUsedTimeMillis = System.currentTimeMillis();
    }

    public void cleanupLOVConnection()
    {
        // A zero timestamp means no LOV use has been recorded since the last cleanup.
        if (LOVlastUsedTimeMillis == 0)
        {
            return;
        }
        // The connection is logged off once it has been idle longer than the limit. For example, a
        // configured 5 minutes gives 300000 ms.
        if (System.currentTimeMillis() - LOVlastUsedTimeMillis > maxLOVConnectionIdleTimeMillis)
        {
            this.logoff();
            // The timestamp is reset, so later cleanups return early until touchLOV is called
            // again.
            LOVlastUsedTimeMillis = 0;
        }
    }

  
    public Boolean hasSapVariables() throws DFException
    {
        // The result is cached only once the connection is open. While closed and not yet
        // computed, this returns null, so callers must test for null before unboxing.
        if(this.hasSapVaribles == null && this.isOpen())
        {       
            this.hasSapVaribles = !this.getServiceProvider().getSapVariables().isEmpty();
        }
        return this.hasSapVaribles;        
    }

    /*
     * Reads the SAP variable answer string stored in the logon properties.
     * Returns an empty string if it is not set.
     */
    public String getSapVarDefAnswerString()
    {
        // The result is never null. A missing property, or one that does not hold a StringValue,
        // gives "". The staleness check in getDefinitiveAnswers depends on this.
        String variableValues = null;
        IDFProperty prop = this.getLogonProperty(DataConnectionProperty.sapVarValues.toString());
        if (prop != null && prop.getValue() instanceof StringValue)
        {
            variableValues = ((StringValue) prop.getValue()).getString();
        }
        return (variableValues == null ? "" : variableValues);
    }
    
    private VariableValuesProvider getVariableValuesProvider()
    {
        // The provider is created on first use. The prompted value provider is attached later
        // through setParameterValueProvider.
        if(this.variableValues == null)
        {
            this.variableValues = new VariableValuesProvider();
        }
        return this.variableValues;
    }
    
    
    /** 
     * SAP Variables can be read from two distinct sources:
     * 1. The answer string stored in the logon properties.
     * 2. The prompted parameter values of the parameter value provider.
     */
    private class VariableValuesProvider
    {
        private String sapVarDefAnsStr = null;
        private List<Answer> sapVarDefAnswers = null; 
        private IParameterValueProvider promptedParameterValues = null;

        /** 
         * <p><b>Do not make visible externally from the VariableValueProvider class</b>
         * even to another instance of the class. This ensures that the staleness of a 
         * values is tracked purely through the string.
         * 
         * The assumption here is that the logon property which is the definitive source 
         * of the variable values may change underneath us, so we need to track the changes
         * in the string value to ensure that we reparse. This in turn is done by 
         * {@link DSLConnection#getSapVarDefAnswerString()}
         */
        private List<Answer> getDefinitiveAnswers()
        {
            String scratch = DSLConnection.this.getSapVarDefAnswerString();
            // sapVarDefAnsStr starts as null and getSapVarDefAnswerString never returns null, so
            // the first call always parses. After that, the stored string is reparsed only when
            // its text changes.
            if(!scratch.equals(this.sapVarDefAnsStr))
            {
                this.sapVarDefAnsStr = scratch;
                this.sapVarDefAnswers = null;
            }
            if(this.sapVarDefAnswers == null)
            {
                // The parsed answers are validated by the service provider before they are cached.
                // The cached list is reused for every call until the stored answer string changes.
                this.sapVarDefAnswers = DSLAnswerConverter.stringToAnswers(this.sapVarDefAnsStr);
                this.sapVarDefAnswers = DSLConnection.this.getServiceProvider().validateSapVarValues(this.sapVarDefAnswers); 
            }
            // Callers get a read-only view, so they cannot alter the cached answers behind the
            // staleness check.
            return Collections.unmodifiableList(this.sapVarDefAnswers);
        }
        
        private void updateDataSourceAnswers(DSLTableInfoProvider tableInfo)
        {
            try
            {
                Map answers = Collections.emptyMap();
                // hasSapVariables may return null, so it is checked before unboxing. Without a
                // prompted value provider, or without SAP variables, an empty map is passed on.
                if (this.promptedParameterValues != null && hasSapVariables() != null && hasSapVariables())
                {
                    answers = this.promptedParameterValues.getParameterValues();
                }
                // This is called even when the map is empty, so the table info provider is always
                // handed the current set of answers.
                tableInfo.updateDataSourceAnswers(answers);
            }
            catch (CrystalException ce)
            {
                // The checked CrystalException is rethrown unchecked, because the public
                // updateDataSourceAnswers declares no exceptions.
                throw new GeneralException("failed to update data source answers", ce);
            }
        }
        
        /**
         * @param streamingParmaterProvider the parameter value provider supplying the prompted values.
         */
        private void setParameterValueProvider(IParameterValueProvider streamingParmaterProvider)
        {
            this.promptedParameterValues = streamingParmaterProvider;
        }

        private Values buildParameterValues(IParameterValueProvider.IParameterValues values , TimeZone timeZone)
        {
            // A provider must already have been set with setParameterValueProvider. Until then
            // promptedParameterValues is null.
            return this.promptedParameterValues.buildParameterValues(values, timeZone);
        }
      
    }
    
    /**
     * Set a parameter value provider for this connection. Its prompted values are used
     * when updating the data source answers.
     * 
     * @param parameterValueProvider an {@link IParameterValueProvider}.
     */
    public void setParameterValueProvider(IParameterValueProvider parameterValueProvider)
    {
        this.getVariableValuesProvider().setParameterValueProvider(parameterValueProvider);
    }
    
    /**
     * @param tableInfo table info provider on which to update the values for the SAP Variables.
     */
    public void updateDataSourceAnswers(DSLTableInfoProvider tableInfo)
    {
        this.getVariableValuesProvider().updateDataSourceAnswers(tableInfo);
    }
    
    public Values buildParameterValues(IParameterValueProvider.IParameterValues values , TimeZone timeZone)
    {
        return this.getVariableValuesProvider().buildParameterValues(values, timeZone);
    }
    
    /**
     * <p>Get the answers for the SAP Variables.</p>
     * 
     * @return The validated answers parsed from the stored answer string.
     */
    public List<Answer> getValuesForSAPVariables()
    {
        return this.getVariableValuesProvider().getDefinitiveAnswers();
    }
}
