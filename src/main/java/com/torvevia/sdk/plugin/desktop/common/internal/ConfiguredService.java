package com.torvevia.sdk.plugin.desktop.common.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.torvevia.sdk.aspect.LoggingContext;
import com.torvevia.sdk.plugin.desktop.common.IActualConfigProperties;
import com.torvevia.sdk.plugin.desktop.common.IConfigProperties;
import com.torvevia.sdk.plugin.desktop.common.IConfiguredService;
import com.torvevia.sdk.plugin.desktop.common.IExecProps;
import com.torvevia.sdk.plugin.desktop.common.IIntegerProps;
import com.torvevia.sdk.plugin.desktop.common.IMessageInfo;
import com.torvevia.sdk.plugin.desktop.common.IStringProps;
import com.torvevia.sdk.plugin.desktop.common.ServiceState;
import com.torvevia.sdk.plugin.desktop.service.IService;
import com.dranetor.celib.properties.Property;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occa.infostore.internal.IInternalInfoStore;
import com.dranetor.sdk.plugin.desktop.server.IServiceDeploymentConfig;
import com.dranetor.sdk.plugin.desktop.server.internal.ServiceDeploymentConfig;
import com.dranetor.sdk.properties.IProperty;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Wraps a service-host PropertyBag, and every getter reads m_bag directly. Several getters create
 * a missing child (SI_CONFIG, SI_EXEC, SI_LOCALFILES, SI_ENABLED_AUDIT_EVENTS), so even a read can
 * add entries to m_bag.
 */
public class ConfiguredService implements IConfiguredService
{
    private PropertyBag m_bag;
    /**
     * Service ConfigProperties used as the source of default values. The public constructor sets
     * it; otherwise ensureConfigProps loads it on first use and it is then kept.
     */
    private ConfigProperties m_configProps = null;
    /**
     * Stays null when the public constructor is used. Only ensureConfigProps and
     * setConfigPropsAsDefaults query through it.
     */
    private IInternalInfoStore m_infoStore = null;

    private static final ILogger LOG = LoggerManager
            .getLogger(ConfiguredService.class.getName());

    private MessageInfo m_msgInfo = null;

    /*******************************************************************************/
    /* Methods */
    /*******************************************************************************/

    /**
     * Basic constructor.
     * 
     * @param bag PropertyBag to build the ConfiguredService around, should be CI_SYSTEMOBJS
     * @param infoStore IInternalInfoStore that talks to the ServiceContainer
     */
    ConfiguredService(PropertyBag bag, IInternalInfoStore infoStore)
    {
        m_bag = bag;
        m_infoStore = infoStore;
    }

    /**
     * Alternative constructor. Should be used whenever both the PropertyBag and the ConfigProperties PropertyBag are
     * available.
     * 
     * @param bag PropertyBag to build the ConfiguredService around, should be CI_SYSTEMOBJS
     * @param configProps PropertyBag to build the embedded ConfigProperties around
     */
    public ConfiguredService(PropertyBag bag, PropertyBag configProps)
    {
        m_bag = bag;
        m_configProps = new ConfigProperties(configProps);
    }

    /** * @see IService#getConfigProps() */
    public IConfigProperties getConfigProps()
    {
        // Each call returns a new wrapper, but it sits on the same child bag, so edits through it
        // change m_bag.
        PropertyBag confBag = m_bag.getPropertyBag(PropertyIDs.SI_CONFIG);
        if (confBag == null)
        {
            confBag = m_bag.addPropertyBag(PropertyIDs.SI_CONFIG, null).getPropertyBag();
        }

        return new ConfigProperties(confBag);
    }

    /** * @see IService#getActualConfigProps() */
    public IActualConfigProperties getActualConfigProps()
    {
        PropertyBag confBag = m_bag.getPropertyBag(PropertyIDs.SI_CONFIG_ACTUAL);
        if (confBag == null)
        {
            // Unlike the other getters, this one does not create the bag, so callers must handle
            // null.
            return null;
        }

        return new ActualConfigProperties(confBag);
    }

    /** * @see IConfiguredService#getExecProps() */
    public IExecProps getExecProps()
    {
        PropertyBag execBag = m_bag.getPropertyBag(PropertyIDs.SI_EXEC);
        if (execBag == null)
        {
            execBag = m_bag.addPropertyBag(PropertyIDs.SI_EXEC, null).getPropertyBag();
        }

        return new ExecProps(execBag);
    }

    /** * @see IConfiguredService#getLocalFiles() */
    public IStringProps getLocalFiles()
    {
        //
        //  Create the SI_LOCALFILES array if it is missing
        //
        PropertyBag localFiles = m_bag.getPropertyBag(PropertyIDs.SI_LOCALFILES);
        if (localFiles == null)
        {
            localFiles = m_bag.addArray(PropertyIDs.SI_LOCALFILES).getPropertyBag();
        }

        return new StringProps(localFiles);
    }

    /** * @see IConfiguredService#getDeploymentConfig() */
    public IServiceDeploymentConfig getDeploymentConfig()
    {
        return new ServiceDeploymentConfig(m_bag);

    }

    /**
     * Retrieves the status of this ConfiguredService.
     * 
     * @return the status value, or ServiceState.UNKNOWN's value if no status is set.
     * @see setServiceStatus
     */
    public Integer getServiceStatus()
    {
        if (m_bag.containsKey(PropertyIDs.SI_STATUS))
        {
            return new Integer(m_bag.getInt(PropertyIDs.SI_STATUS));
        }
        else
        {
            return ServiceState.UNKNOWN.val;
        }
    }

    /**
     * Same as getServiceStatus, except extracts the Enum into a ServiceState object.
     * 
     * @return ServiceState Enum version of the status
     * @see getServiceStatus
     */
    public ServiceState getServiceStatusEnum()
    {
        int status = getServiceStatus();
        return ServiceState.FromInt(status);
    }

    /**
     * Sets the value of this ConfiguredService's status.
     * 
     * @param status The new value of the status.
     */
    public void setServiceStatus(int status)
    {
        m_bag.setProperty(PropertyIDs.SI_STATUS, status);
    }

    /**
     * Same as setServiceStatus, except allows using a ServiceState to set the status.
     * 
     * @param status the ServiceState to use to set the status
     * @see setServiceStatus
     */
    public void setServiceStatusEnum(ServiceState status)
    {
        m_bag.setProperty(PropertyIDs.SI_STATUS, status.val);
    }

    /**
     * Gets the last config error that occured on this ConfiguredService.
     * 
     * @return the SI_CONFIG_ERROR value of this ConfiguredService.
     * @see setConfigError
     */
    public Integer getConfigError()
    {
        // There is no containsKey check here, unlike getServiceStatus, so there is no UNKNOWN
        // fallback when the property is absent.
        return new Integer(m_bag.getInt(PropertyIDs.SI_CONFIG_ERROR));
    }

    /**
     * Sets a specific config error on this ConfiguredService.
     * 
     * @param errorState The error state to set as SI_CONFIG_ERROR
     */
    public void setConfigError(int errorState)
    {
        m_bag.setProperty(PropertyIDs.SI_CONFIG_ERROR, errorState);
    }

    /**
     * Gets the version of the ConfiguredService.
     * 
     * @return the Integer SI_SERVICE_VERSION of the ConfiguredService
     */
    public int getServiceVersion()
    {
        return (m_bag.getInt(PropertyIDs.SI_SERVICE_VERSION));
    }

    /**
     * Used to directly set the version of the ConfiguredService.
     * 
     * @param version the version to set the ConfiguredService to
     * @see getServiceVersion
     */
    public void setServiceVersion(int version)
    {
        m_bag.setProperty(PropertyIDs.SI_SERVICE_VERSION, version);
    }

    /**
     * Gets the service type (nested ConfiguredService, really) of this ConfiguredService.
     * 
     * @return The SI_SERVICE_TYPE of this ConfiguredService as a String.
     */
    public String getType()
    {
        return (m_bag.getString(PropertyIDs.SI_SERVICE_TYPE));
    }

    /**
     * Sets the service type (nested ConfiguredService, really) of this ConfiguredService.
     * 
     * @param type The service type to use.
     * @see getType
     */
    public void setType(String type)
    {
        m_bag.setProperty(PropertyIDs.SI_SERVICE_TYPE, type);
    }

    /**
     * Gets the CUID of the ConfiguredService.
     * 
     * @return String SI_CUID, ie, the CUID of the ConfiguredService
     */
    public String getCUID()
    {
        return (m_bag.getString(PropertyIDs.SI_CUID));
    }

    /**
     * Sets the CUID of the ConfiguredService.
     * 
     * @param cuid The CUID to set the ConfiguredService's CUID to
     * @see getCUID
     */
    public void setCUID(String cuid)
    {
        m_bag.setProperty(PropertyIDs.SI_CUID, cuid);
    }

    /**
     * Method to return the Audit Events that are enabled for this ConfiguredService.
     * 
     * @return the enabled Audit Events in an IIntegerProps.
     */
    public IIntegerProps getEnabledAuditEvents()
    {
        PropertyBag bag = m_bag.getPropertyBag(PropertyIDs.SI_ENABLED_AUDIT_EVENTS);
        if (bag == null)
        {
            bag = m_bag.addArray(PropertyIDs.SI_ENABLED_AUDIT_EVENTS).getPropertyBag();
        }
        return new IntegerProps(bag, false);
    }

    /**
     * Returns the SI_USE_DEFAULT_VALUES of this ConfiguredService.
     * 
     * @return true - using the default (service) config properties, false then using custom properties.
     */
    public boolean isUsingServiceConfigProps()
    {
        return m_bag.getBoolean(PropertyIDs.SI_USE_DEFAULT_VALUES);
    }

    /**
     * Applies the service config props to this ConfiguredService and switches it to using the default (service)
     * config props; ie, sets SI_USE_DEFAULT_VALUES to true.
     */
    @LoggingContext()
    public void useServiceConfigProps() throws SDKException
    {
        // Values are applied before the flag is set, so if applying throws, the flag keeps its old
        // value.
        applyServiceConfigProps();
        m_bag.setProperty(PropertyIDs.SI_USE_DEFAULT_VALUES, Boolean.TRUE);
    }

    /**
     * Switches this ConfiguredService to using a specific (custom) config props; ie, sets SI_USE_DEFAULT_VALUES to
     * false. Does not obtain new ConfigProperties.
     */
    public void useCustomConfigProps()
    {
        m_bag.setProperty(PropertyIDs.SI_USE_DEFAULT_VALUES, Boolean.FALSE);
    }

    /**
     * Resets this ConfiguredService to using the current service config props, even if it was set to using custom
     * ConfigProps.
     */
    public void resetToServiceConfigProps() throws SDKException
    {
        // SI_USE_DEFAULT_VALUES is not touched, so a service on custom props stays on custom props
        // after this.
        applyServiceConfigProps();
    }

    /**
     * Resets this ConfiguredService's ConfigProperties to the factory config props. SI_USE_DEFAULT_VALUES is left
     * unchanged.
     */
    public void resetToFactoryConfigProps() throws SDKException
    {
        ((ConfigProperties) getConfigProps()).reset();
    }

    /**
     * Sets the current ConfigProperties as the service defaults. The non-final values are copied into the service's
     * ConfigProperties, and every ConfiguredService of the service that uses the service config props gets its
     * defaultable, non-final values updated from them. The service is then saved.
     * 
     * @throws SDKException if this object was built with its own ConfigProperties, if the service can't be found,
     *             or if a value is missing
     */
    @LoggingContext()
    public void setConfigPropsAsDefaults() throws SDKException
    {
        // An object built with its own ConfigProperties has no info store to query, so this
        // operation is refused.
        if (m_infoStore == null)
        {
            LOG
                    .error("setConfigPropsAsDefaults(): must obtain the configured container from the Server");
            throw new SDKException.InvalidOperation();
        }

        //
        //  fetch the service object
        //
        IInfoObjects objs = m_infoStore
                .query("select SI_CONFIG, SI_SERVICE_HOSTS from CI_SYSTEMOBJS where SI_PARENTID = 52 and SI_ID = "
                        + getID());
        // Exactly one match is required; zero or several both raise InvalidObjectID.
        if (objs.size() != 1)
        {
            throw new SDKException.InvalidObjectID(getID());
        }

        IService svc = (IService) objs.get(0);
        // The service's own values are updated before the hosts loop, so the hosts receive the
        // values just copied.
        copyConfigPropsToService((ConfigProperties) svc.getConfigProps());
        ConfiguredServices css = (ConfiguredServices) svc.getServiceHosts();

        //
        //  copy over all values that are marked as defaultable
        //
        Iterator edgeIter = css.iterator();
        while (edgeIter.hasNext())
        {
            ConfiguredService cs = (ConfiguredService) edgeIter.next();
            // Hosts on custom props are left alone.
            if (cs.isUsingServiceConfigProps())
            {
                // Two queues kept in lockstep: entry i of edgeCP pairs with entry i of svcCP,
                // which gives a level-by-level walk of nested groups. A nested group is paired
                // with the service group of the same name, so the service must have a matching
                // property at every level.
                ArrayList edgeCP = new ArrayList();
                ArrayList svcCP = new ArrayList();
                edgeCP.add(cs.getConfigProps());
                svcCP.add(svc.getConfigProps());
                while (edgeCP.size() > 0)
                {
                    ConfigProperties edgeProps = (ConfigProperties) edgeCP.remove(0);
                    ConfigProperties svcProps = (ConfigProperties) svcCP.remove(0);

                    Iterator edgeConfigPropsIter = edgeProps.iterator();
                    while (edgeConfigPropsIter.hasNext())
                    {
                        ConfigProperty edgeConfigProp = (ConfigProperty) edgeConfigPropsIter
                                .next();
                        if (edgeConfigProp.getValue() instanceof ConfigProperties)
                        {
                            edgeCP.add(edgeConfigProp.getValue());
                            svcCP.add(svcProps.getProp(edgeConfigProp.getName()).getValue());
                            continue;
                        }

                        // Only defaultable, non-final leaf values are overwritten; a nested group
                        // is never assigned as a whole.
                        if (edgeConfigProp.getDefaultable() && !edgeConfigProp.isFinal())
                            edgeConfigProp.setValue(svcProps.getProp(
                                    edgeConfigProp.getName()).getValue());
                    }
                }
            }
        }

        //
        //  save the service object
        //
        svc.save();
    }

    /**
     * Copies this ConfiguredService's config prop values into the given service ConfigProperties. Values marked as
     * final in the service ConfigProperties are not changed.
     * 
     * @param serviceProps the service ConfigProperties to copy the values into.
     * @throws SDKException if a value to copy is missing
     */
    private void copyConfigPropsToService(ConfigProperties serviceProps) throws SDKException
    {
        //
        //  Don't need to copy the SI_FINAL value - this can't be changed
        //

        //
        //  traverse the nested PBs level by level
        //
        ArrayList currNested = new ArrayList();
        // Same paired-queue walk as setConfigPropsAsDefaults, with this object's props as the
        // source and serviceProps as the target.
        ArrayList origNested = new ArrayList();
        currNested.add(getConfigProps());
        origNested.add(serviceProps);

        while (currNested.size() > 0)
        {
            ConfigProperties currConfigProps = (ConfigProperties) currNested.remove(0);
            ConfigProperties origConfigProps = (ConfigProperties) origNested.remove(0);

            Iterator currIter = currConfigProps.iterator();
            while (currIter.hasNext())
            {
                ConfigProperty currProp = (ConfigProperty) currIter.next();
                String propName = currProp.getName();
                if (currProp.getValue() instanceof ConfigProperties)
                {
                    currNested.add(currProp.getValue());
                    origNested.add(origConfigProps.getProp(propName).getValue());
                    continue;
                }
                ConfigProperty origCP = origConfigProps.getProp(propName);
                // Finality is judged on the service property here, not on this object's, and
                // defaultability is not checked, so every non-final value is copied.
                if (!origCP.isFinal())
                {
                    Object val = currProp.getValue();
                    // A null value stops the copy with PropertyNotFound; values copied earlier in
                    // the walk stay written.
                    if (val == null)
                    {
                        throw new SDKException.PropertyNotFound(PropertyIDs.SI_VALUE);
                    }

                    origCP.setValue(val);
                }
            }
        }
    }

    /**
     * Returns the properties of this ConfiguredService.
     * 
     * @return the properties, as a PropertyBag
     */
    public PropertyBag getPropertyBag()
    {
        return (m_bag);
    }

    /**
     * Loads the service ConfigProperties from the InfoStore into m_configProps.
     * 
     * @throws SDKException if the service or its SI_CONFIG can't be found
     */
    private void ensureConfigProps() throws SDKException
    {
        //
        //  Query the InfoStore for the service's SI_CONFIG
        //
        int id = m_bag.getInt(PropertyIDs.SI_ID);
        String queryStr = "select SI_CONFIG from CI_SYSTEMOBJS where SI_PARENTID = 52 and SI_ID = " + id;
        IInfoObjects objs = m_infoStore.query(queryStr);

        if (objs.size() != 1)
        {
            throw new SDKException.InvalidObjectID(id);
        }

        IProperty prop = objs.get(0).properties().getProperty(
                PropertyIDs.SI_CONFIG);
        if (prop == null)
        {
            throw new SDKException.PropertyNotFound(PropertyIDs.SI_CONFIG);
        }
        // Kept for the life of this object, so later calls reuse it and never see changes made to
        // the service afterwards.
        m_configProps = new ConfigProperties(((Property) prop).getPropertyBag());
    }

    /**
     * Returns the SI_ID of this ConfiguredService.
     * 
     * @return the SI_ID of this ConfiguredService as an int
     */
    public int getID()
    {
        return m_bag.getInt(PropertyIDs.SI_ID);
    }
    
    /**
     * Resets the defaultable, non-final ConfigProperties to be what the associated IService's ConfigProperties are.
     * 
     * @throws SDKException if this fails for some odd reason
     */
    public void applyServiceConfigProps() throws SDKException
    {
        //
        //  load the service ConfigProperties if we don't have them yet
        //
        if (m_configProps == null)
        {
            // Queried only once. With the public constructor m_configProps is already set and no
            // query is made.
            ensureConfigProps();
        }

        //
        //  traverse the nested PBs level by level
        //
        ArrayList currNested = new ArrayList();
        ArrayList origNested = new ArrayList();
        currNested.add(getConfigProps());
        origNested.add(m_configProps);

        while (currNested.size() > 0)
        {
            ConfigProperties currConfigProps = (ConfigProperties) currNested.remove(0);
            ConfigProperties origConfigProps = (ConfigProperties) origNested.remove(0);

            Iterator currIter = currConfigProps.iterator();
            while (currIter.hasNext())
            {
                ConfigProperty currProp = (ConfigProperty) currIter.next();
                String propName = currProp.getName();
                if (currProp.getValue() instanceof ConfigProperties)
                {
                    currNested.add(currProp.getValue());
                    origNested.add(origConfigProps.getProp(propName).getValue());
                    continue;
                }
                // Here finality and defaultability come from this object's property, the reverse
                // of copyConfigPropsToService.
                if (currProp.getDefaultable() && !currProp.isFinal())
                {
                    ConfigProperty origCP = origConfigProps
                            .getProp(propName);
                    Object defaultVal = origCP.getValue();
                    // As in the copy, a null default aborts, and properties set earlier in the
                    // walk keep their new values.
                    if (defaultVal == null)
                    {
                        throw new SDKException.PropertyNotFound(PropertyIDs.SI_VALUE);
                    }
                    currProp.setValue(defaultVal);
                }
            }
        }
    }

    /** * @see IService#getMessageInfo() */
    public IMessageInfo getMessageInfo()
    {
        // Cached only once found. If SI_MESSAGEINFO is absent, null is returned and the bag is
        // checked again on the next call.
        if (m_msgInfo == null)
        {
            PropertyBag msgInfoBag = m_bag
                    .getPropertyBag(PropertyIDs.SI_MESSAGEINFO);

            if (msgInfoBag != null)
            {
                m_msgInfo = new MessageInfo(msgInfoBag);
            }
        }

        return m_msgInfo;
    }

    /** * @see IConfiguredService#getLSTConfigFile() */
    public String getLSTConfigFile()
    {
        return (m_bag.getString(PropertyIDs.SI_LST_CONFIG));
    }

    /** * @see IConfiguredService#getPBDConfigFile() */
    public String getPBDConfigFile()
    {
        return (m_bag.getString(PropertyIDs.SI_PBD_CONFIG));
    }

    /** * @see IConfiguredService#getServiceClass() */
    public int getServiceClass()
    {
        return m_bag.getInt(PropertyIDs.SI_SERVICE_CLASS);
    }
}
