package com.torvevia.sdk.plugin.desktop.common.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.torvevia.sdk.aspect.LoggingContextAspect;
import com.torvevia.sdk.plugin.desktop.common.IActualConfigProperties;
import com.torvevia.sdk.plugin.desktop.common.IConfigProperties;
import com.torvevia.sdk.plugin.desktop.common.IConfiguredContainer;
import com.torvevia.sdk.plugin.desktop.common.IExecProps;
import com.torvevia.sdk.plugin.desktop.common.IIntegerProps;
import com.torvevia.sdk.plugin.desktop.common.IMessageInfo;
import com.torvevia.sdk.plugin.desktop.common.IStringProps;
import com.torvevia.sdk.plugin.desktop.servicecontainer.IServiceContainer;
import com.torvevia.sdk.utils.internal.TraceHelper;
import com.dranetor.celib.holder.BooleanHolder;
import com.dranetor.celib.properties.Property;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occa.infostore.internal.IInternalInfoStore;
import com.dranetor.sdk.properties.IProperty;
import com.dranetor.sdk.properties.internal.PropertyIDs;
import com.sap.tracelog.Scope;

import java.util.ArrayList;
import java.util.Iterator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Wraps the property bag of one container. The container default config comes either from a bag
 * given at construction or from a later info-store query.
 */
public class ConfiguredContainer implements IConfiguredContainer
{
    private PropertyBag m_bag;
    private ConfigProperties m_configProps = null;
    private IInternalInfoStore m_infoStore = null;
    private MessageInfo m_msgInfo = null;
    private static final ILogger LOG = LoggerManager.getLogger("com.torvevia.sdk.plugin.desktop.common.internal.ConfiguredContainer");

    /**
     * Constructor that takes in a PropertyBag representing the container and takes a reference to the current session's
     * <code> IInternalInfoStore<code> instance 
     * @param bag
     */
    public ConfiguredContainer(PropertyBag bag, IInternalInfoStore infoStore)
    {
        // With this constructor m_configProps stays null, so the defaults are queried on first
        // need. Only objects built this way pass the check in setConfigPropsAsDefaults.
        m_bag = bag;
        m_infoStore = infoStore;
    }

    /**
     * Constructor that takes in a PropertyBag representing the container and takes the PropertyBag holding the config
     * properties of the originating container (i.e. the one from which this container originates).
     * @param bag
     */
    public ConfiguredContainer(PropertyBag bag, PropertyBag configProps)
    {
        // m_infoStore stays null here. Because m_configProps is already set,
        // applyContainerConfigProps never queries, and setConfigPropsAsDefaults rejects this
        // object with InvalidOperation.
        m_bag = bag;
        m_configProps = new ConfigProperties(configProps);
    }

    /**
     * Configuration for the service.
     * 
     * @return GetConfigurationProps for the service.
     */
    @Override
    public IConfigProperties getConfigProps()
    {
        // Each call wraps the bag in a new ConfigProperties; the wrappers share the bag, not any
        // state of their own.
        PropertyBag confBag = m_bag.getPropertyBag(PropertyIDs.SI_CONFIG);
        if (confBag == null)
        {
            // A missing SI_CONFIG bag is added to m_bag, so callers never get null, but this
            // getter can change the container.
            confBag = m_bag.addPropertyBag(PropertyIDs.SI_CONFIG, null).getPropertyBag();
        }
        return new ConfigProperties(confBag);

    }

    /**
     * Actual configuration for the service.
     * 
     * @return Target configuration for the service.
     */
    @Override
    public IActualConfigProperties getActualConfigProps()
    {
        // Unlike getConfigProps, nothing is created here; callers must handle null when
        // SI_CONFIG_ACTUAL is absent.
        PropertyBag confBag = m_bag.getPropertyBag(PropertyIDs.SI_CONFIG_ACTUAL);
        if (confBag == null)
        {
            return null;
        }
        return new ActualConfigProperties(confBag);
    }

    /**
     * Configuration for the service execution.
     * 
     * @return GetExecutionProps for the service.
     */
    @Override
    public IExecProps getExecProps()
    {
        PropertyBag execBag = m_bag.getPropertyBag(PropertyIDs.SI_EXEC);
        if (execBag == null)
        {
            execBag = m_bag.addPropertyBag(PropertyIDs.SI_EXEC, null).getPropertyBag();
        }
        return new ExecProps(execBag);
    }

    /**
     * Services running remotely may require data to be available locally to access;
     * this property stores the paths of the local files that will be passed to the service when it is executed
     * 
     */
    @Override
    public IStringProps getLocalFiles()
    {
        PropertyBag localFiles = m_bag.getPropertyBag(PropertyIDs.SI_LOCALFILES);
        if (localFiles == null)
        {
            // Local files are added with addArray, not addPropertyBag as the config and exec bags
            // are.
            localFiles = m_bag.addArray(PropertyIDs.SI_LOCALFILES).getPropertyBag();
        }
        return new StringProps(localFiles);
    }

    /**
     * Enabled Audit events for this service
     * 
     * 
     */
    @Override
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
     * ID of this service
     * 
     * 
     */
    @Override
    public int getID()
    {
        return m_bag.getInt(PropertyIDs.SI_ID);
    }

    /**
     * Indicates whether this container is using the container config properties as defined by the application.
     * 
     * 
     */
    @Override
    public boolean isUsingContainerConfigProps()
    {
        // Set to true only by doUseContainerConfigProps and to false only by useCustomConfigProps.
        return m_bag.getBoolean(PropertyIDs.SI_USE_DEFAULT_VALUES);
    }

    /**
     * Retrieves the container config properties as defined by the application
     * 
     * 
     * @throws SDKException if the container config properties could not be retrieved
     */
    @Override
    public void useContainerConfigProps() throws SDKException
    {
        // trace only when not already inside a traced call
        if (!LoggingContextAspect.ajc$cflowCounter$0.isValid())
        {
            // Both paths end in doUseContainerConfigProps; this path only adds a trace scope
            // around it.
            useContainerConfigPropsAdvice(this, LoggingContextAspect.aspectOf(), null, useContainerConfigPropsJoinPoint);
            return;
        }
        doUseContainerConfigProps(this);
    }

    /**
     * Marks this ContainerConfig as not using the container config properties in the application; ContainerConfig will
     * have to do this if it modifies a property that may be reused in the application; if instead the client wants to
     * use the container config properties then the client will have to do a query to get the container config
     * properties and then set them as the config properties of this class
     */
    @Override
    public void useCustomConfigProps()
    {
        // Only the flag changes; the current config values are kept.
        m_bag.setProperty(PropertyIDs.SI_USE_DEFAULT_VALUES, Boolean.FALSE);
    }

    /**
     * Resets this services config properties to the application specified default values
     * 
     * 
     * @throws SDKException if the container config properties could not be retrieved
     */
    @Override
    public void resetToContainerConfigProps() throws SDKException
    {
        // Unlike useContainerConfigProps, this leaves SI_USE_DEFAULT_VALUES unchanged.
        applyContainerConfigProps();
    }

    /**
     * Resets the config properties to the hardcoded defaults in the plugin; this operation should be done as a last
     * resort
     * 
     * @throws SDKException if the container config properties could not be retrieved
     */
    @Override
    public void resetToFactoryConfigProps() throws SDKException
    {
        ((ConfigProperties) getConfigProps()).reset();
    }

    /**
     * Sets the container config properties to have the same values as this container and saves the result
     * 
     * 
     * @throws SDKException if the container config properties cannot be retrieved or saved
     */
    @Override
    public void setConfigPropsAsDefaults() throws SDKException
    {
        // trace only when not already inside a traced call
        if (!LoggingContextAspect.ajc$cflowCounter$0.isValid())
        {
            setConfigPropsAsDefaultsAdvice(this, LoggingContextAspect.aspectOf(), null, setConfigPropsAsDefaultsJoinPoint);
            return;
        }
        doSetConfigPropsAsDefaults(this);
    }

    /**
     * Retrieves and returns the property bag for this container
     */
    public PropertyBag getPropertyBag()
    {
        return m_bag;
    }

    /**
     * Ensures that the container's config properties have been retrieved
     */
    private void ensureConfigProps() throws SDKException
    {
        // retrieve the container service properties
        String query = "select SI_CONFIG from CI_SYSTEMOBJS where SI_PARENTID = 55 and SI_ID = " + getID();
        // Exactly one object must match; zero or several results throw InvalidObjectID.
        IInfoObjects objs = m_infoStore.query(query);
        if (objs.size() != 1)
        {
            throw new SDKException.InvalidObjectID(getID());
        }
        IInfoObject obj = objs.get(0);
        IProperty prop = obj.properties().getProperty(PropertyIDs.SI_CONFIG);
        if (prop == null)
        {
            throw new SDKException.PropertyNotFound(PropertyIDs.SI_CONFIG);
        }
        // The result is cached; later applies reuse this snapshot instead of querying again.
        m_configProps = new ConfigProperties(((Property) prop).getPropertyBag());
    }

    /**
     * Copies the config properties of this container to the given container config properties
     */
    private void copyConfigPropsToContainer(ConfigProperties containerProps) throws SDKException
    {
        // Walks both config trees breadth-first in lockstep. The two lists always grow and shrink
        // together, so index 0 of each is a matching pair; a nested group "A" queues this object's
        // "A" and the target's "A" at once.
        ArrayList currNested = new ArrayList();
        ArrayList origNested = new ArrayList();
        currNested.add(this.getConfigProps());
        origNested.add(containerProps);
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
                }
                else
                {
                    // copy the new value back to the original
                    ConfigProperty origCP = origConfigProps.getProp(propName);
                    // Final target properties are skipped. A null source value throws
                    // PropertyNotFound, and values copied before that stay copied.
                    if (!origCP.isFinal())
                    {
                        Object val = currProp.getValue();
                        if (val == null)
                        {
                            throw new SDKException.PropertyNotFound(PropertyIDs.SI_VALUE);
                        }
                        origCP.setValue(val);
                    }
                }
            }
        }
    }

    /**
     * Applies the values of the container config properties to the defaultable, non-final config properties of this
     * container
     */
    public void applyContainerConfigProps() throws SDKException
    {
        // The defaults are fetched lazily, and only on the info-store path.
        if (m_configProps == null)
        {
            ensureConfigProps();
        }

        // Same lockstep walk as copyConfigPropsToContainer, but values flow from the container
        // defaults into this object.
        ArrayList currNested = new ArrayList();
        ArrayList origNested = new ArrayList();
        currNested.add(this.getConfigProps());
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
                }
                else
                {
                    // apply the container value if the property is defaultable and not final
                    if (currProp.getDefaultable() && !currProp.isFinal())
                    {
                        // A null default throws PropertyNotFound, and properties already set
                        // earlier in the walk keep their new values.
                        ConfigProperty origCP = origConfigProps.getProp(propName);
                        Object defaultVal = origCP.getValue();
                        if (defaultVal == null)
                        {
                            throw new SDKException.PropertyNotFound(PropertyIDs.SI_VALUE);
                        }
                        currProp.setValue(defaultVal);
                    }
                }
            }
        }
    }

    /**
     * MessageInfo about this Container
     * 
     * @return MessageInfo about this Container
     */
    @Override
    public IMessageInfo getMessageInfo()
    {
        // Cached only when SI_MESSAGEINFO exists; otherwise null is returned and the lookup is
        // retried on the next call.
        if (m_msgInfo == null)
        {
            PropertyBag msgInfoBag = m_bag.getPropertyBag(PropertyIDs.SI_MESSAGEINFO);
            if (msgInfoBag != null)
            {
                m_msgInfo = new MessageInfo(msgInfoBag);
            }
        }
        return m_msgInfo;
    }

    /**
     * Name of this service's Destination Configuration file.
     * 
     * @return Name of this service's Destination Configuration file.
     */
    @Override
    public String getLSTConfigFile()
    {
        return m_bag.getString(PropertyIDs.SI_LST_CONFIG);
    }

    /**
     * Name of this service's Content Configuration file.
     * 
     * @return Name of this service's Content Configuration file.
     */
    @Override
    public String getPBDConfigFile()
    {
        return m_bag.getString(PropertyIDs.SI_PBD_CONFIG);
    }

    // aspectJ generated code
    private static final JoinPoint.StaticPart useContainerConfigPropsJoinPoint;

    private static final void doUseContainerConfigProps(ConfiguredContainer container) throws SDKException
    {
        // Raising the counter makes nested traced calls see isValid() and skip their own trace
        // scope; the finally lowers it again even on an exception.
        LoggingContextAspect.ajc$cflowCounter$0.inc();
        try
        {
            container.applyContainerConfigProps();
            // The flag is set only after the apply succeeds; if the apply throws, the flag is left
            // unchanged.
            container.m_bag.setProperty(PropertyIDs.SI_USE_DEFAULT_VALUES, Boolean.TRUE);
        }
        finally
        {
            LoggingContextAspect.ajc$cflowCounter$0.dec();
        }
    }

    private static final Object useContainerConfigPropsAdvice(ConfiguredContainer container, LoggingContextAspect aspectInstance,
                    AroundClosure aroundClosure, JoinPoint.StaticPart joinPointStaticPart) throws SDKException
    {
        String className = joinPointStaticPart.getSignature().getDeclaringTypeName();

        // Keeps only the simple name, e.g. "a.b.ConfiguredContainer" becomes
        // "ConfiguredContainer"; a name with no dot is kept whole.
        int lastIndex = className.lastIndexOf('.');

        if (lastIndex != -1)
        {
            className = className.substring(lastIndex + 1);
        }

        String methodName = joinPointStaticPart.getSignature().getName();

        BooleanHolder setBySDK = new BooleanHolder();

        Scope.Scoper scoper = TraceHelper.push(className, methodName, setBySDK);

        try
        {
            doUseContainerConfigProps(container);

            return null;
        }
        finally
        {
            // Popping in finally keeps the trace stack balanced when the body throws.
            TraceHelper.pop(scoper, setBySDK);
        }
    }

    // aspectJ generated code
    private static final JoinPoint.StaticPart setConfigPropsAsDefaultsJoinPoint;

    private static final void doSetConfigPropsAsDefaults(ConfiguredContainer container) throws SDKException
    {
        LoggingContextAspect.ajc$cflowCounter$0.inc();
        try
        {
            // An object built with its own ConfigProperties has no info store to query.
            if (container.m_infoStore == null)
            {
                LOG.error("setConfigPropsAsDefaults(): must obtain the configured container from the Server");
                throw new SDKException.InvalidOperation();
            }

            // SI_CONTAINER_INSTANCES is fetched as well, so the instances can be updated by the
            // same save.
            String query = "select SI_CONFIG, SI_CONTAINER_INSTANCES from CI_SYSTEMOBJS where SI_PARENTID = 55 and SI_ID = " + container.getID();
            IInfoObjects objs = container.m_infoStore.query(query);
            if (objs.size() != 1)
            {
                throw new SDKException.InvalidObjectID(container.getID());
            }
            // The cast requires the query result to implement IServiceContainer.
            IServiceContainer sc = (IServiceContainer) objs.get(0);
            // This object's values go into the container first, so the instance loop below copies
            // the new values.
            container.copyConfigPropsToContainer((ConfigProperties) sc.getConfigProps());

            ConfiguredContainers ccs = (ConfiguredContainers) sc.getContainerInstances();
            Iterator edgeIter = ccs.iterator();
            while (edgeIter.hasNext())
            {
                ConfiguredContainer cc = (ConfiguredContainer) edgeIter.next();
                // Only instances still following the container defaults are updated; instances
                // with custom config keep their values.
                if (cc.isUsingContainerConfigProps())
                {
                    ArrayList edgeCP = new ArrayList();
                    ArrayList containerCP = new ArrayList();
                    edgeCP.add(cc.getConfigProps());
                    containerCP.add(sc.getConfigProps());
                    while (edgeCP.size() > 0)
                    {
                        ConfigProperties edgeProps = (ConfigProperties) edgeCP.remove(0);
                        ConfigProperties containerProps = (ConfigProperties) containerCP.remove(0);
                        Iterator edgeConfigPropsIter = edgeProps.iterator();
                        while (edgeConfigPropsIter.hasNext())
                        {
                            ConfigProperty edgeConfigProp = (ConfigProperty) edgeConfigPropsIter.next();
                            if (edgeConfigProp.getValue() instanceof ConfigProperties)
                            {
                                edgeCP.add(edgeConfigProp.getValue());
                                containerCP.add(containerProps.getProp(edgeConfigProp.getName()).getValue());
                            }
                            else
                            {
                                // Same defaultable, non-final rule as in
                                // applyContainerConfigProps.
                                if (edgeConfigProp.getDefaultable() && !edgeConfigProp.isFinal())
                                {
                                    edgeConfigProp.setValue(containerProps.getProp(edgeConfigProp.getName()).getValue());
                                }
                            }
                        }
                    }
                }
            }
            // A single save writes both the container config and the instance changes; if any step
            // above throws, nothing is saved.
            sc.save();
        }
        finally
        {
            LoggingContextAspect.ajc$cflowCounter$0.dec();
        }
    }

    private static final Object setConfigPropsAsDefaultsAdvice(ConfiguredContainer container, LoggingContextAspect aspectInstance,
                    AroundClosure aroundClosure, JoinPoint.StaticPart joinPointStaticPart) throws SDKException
    {
        // Same simple-name trace scope as useContainerConfigPropsAdvice.
        String className = joinPointStaticPart.getSignature().getDeclaringTypeName();

        int lastIndex = className.lastIndexOf('.');

        if (lastIndex != -1)
        {
            className = className.substring(lastIndex + 1);
        }

        String methodName = joinPointStaticPart.getSignature().getName();

        BooleanHolder setBySDK = new BooleanHolder();

        Scope.Scoper scoper = TraceHelper.push(className, methodName, setBySDK);

        try
        {
            doSetConfigPropsAsDefaults(container);

            return null;
        }
        finally
        {
            TraceHelper.pop(scoper, setBySDK);
        }
    }

    /**
     * Builds the static parts used as trace join points; any failure makes class initialization
     * fail.
     */
    static
    {
        try
        {
            // Class.forName can throw the checked ClassNotFoundException, which is why this block
            // is wrapped in the try.
            Factory factory = new Factory("ConfiguredContainer.java", Class.forName("com.torvevia.sdk.plugin.desktop.common.internal.ConfiguredContainer"));
            useContainerConfigPropsJoinPoint = factory
                            .makeSJP(
                                            "method-execution",
                                            factory
                                                            .makeMethodSig(
                                                                            "1",
                                                                            "useContainerConfigProps",
                                                                            "com.torvevia.sdk.plugin.desktop.common.internal.ConfiguredContainer",
                                                                            "",
                                                                            "",
                                                                            "com.dranetor.sdk.exception.SDKException:",
                                                                            "void"),
                                            107);
            setConfigPropsAsDefaultsJoinPoint = factory
                            .makeSJP(
                                            "method-execution",
                                            factory
                                                            .makeMethodSig(
                                                                            "1",
                                                                            "setConfigPropsAsDefaults",
                                                                            "com.torvevia.sdk.plugin.desktop.common.internal.ConfiguredContainer",
                                                                            "",
                                                                            "",
                                                                            "com.dranetor.sdk.exception.SDKException:",
                                                                            "void"),
                                            128);
        }
        catch (Throwable e)
        {
            // The throwable is rethrown as it is, not wrapped, even when it is a checked
            // exception.
            throw rethrow(e);
        }
    }

    /**
     * The cast to T is erased and T is inferred as RuntimeException, so any Throwable is thrown
     * without a checked declaration. The return type lets callers write "throw rethrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable throwable) throws T
    {
        throw (T) throwable;
    }

}
