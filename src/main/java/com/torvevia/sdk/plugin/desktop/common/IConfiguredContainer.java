package com.torvevia.sdk.plugin.desktop.common;

import com.dranetor.sdk.exception.SDKException;

/**
 * 
 * Container for a service and the configurations of the LST, PBD, and service configuration
 * 
 * 
 */
public interface IConfiguredContainer
{
    /**
     * Configuration for the service execution.
     * 
     * @return Configuration for the service execution.
     */
    IExecProps getExecProps();

    /**
     * Services running remotely may require data to be available locally to access;
     * this property stores the paths of the local files that will be passed to the service when it is executed
     * 
     * 
     * @return the paths of local files that will be passed to the service when it is executed.
     * 
     */
    IStringProps getLocalFiles();

    /**
     * Enabled Audit events for this service
     * 
     * @return Enabled Audit events for this service
     * 
     */
    IIntegerProps getEnabledAuditEvents();

    /**
     * ID of this service
     * 
     * @return ID of this service
     */
    int getID();

    /**
     * Configuration for the service.
     * 
     * @return Configuration for the service.
     */
    IConfigProperties getConfigProps();

    /**
     * Actual configuration for the service.
     * 
     * @return Target configuration for the service.
     */
    IActualConfigProperties getActualConfigProps();

    /**
     * Indicates whether this container is using the container config properties as defined by the application.
     * 
     * @return True if this container is using the container config properties
     */
    boolean isUsingContainerConfigProps();

    /**
     * Marks this ContainerConfig as not using the container config properties in the application; ContainerConfig will
     * have to do this if it modifies a property that may be reused in the application; if instead the client wants to
     * use the container config properties then the client will have to do a query to get the container config
     * properties and then set them as the config properties of this class
     */
    void useCustomConfigProps();

    /**
     * Retrieves the container config properties as defined by the application
     * 
     * @throws SDKException if the container config properties could not be retrieved
     */
    void useContainerConfigProps() throws SDKException;

    /**
     * Resets this containers config properties to the application specified default values
     * 
     * @throws SDKException if the container config properties could not be retrieved
     */
    void resetToContainerConfigProps() throws SDKException;

    /**
     * Resets the config properties to the hardcoded defaults in the plugin; this operation should be done as a last
     * resort
     * 
     * @throws SDKException if the container config properties could not be retrieved
     */
    void resetToFactoryConfigProps() throws SDKException;

    /**
     * Sets the container config properties to have the same values as this container and saves the result
     * 
     * @throws SDKException if the container config properties cannot be retrieved or saved
     */
    void setConfigPropsAsDefaults() throws SDKException;

    /**
     * MessageInfo about this Container
     * 
     * @return MessageInfo about this Container
     */
    IMessageInfo getMessageInfo();

    /**
     * Name of this service's Destination Configuration file.
     * 
     * @return Name of this service's Destination Configuration file.
     */
    String getLSTConfigFile();

    /**
     * Name of this service's Content Configuration file.
     * 
     * @return Name of this service's Content Configuration file.
     */
    String getPBDConfigFile();

}
