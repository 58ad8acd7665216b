package com.torvevia.sdk.plugin.desktop.common;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.plugin.desktop.server.IServiceDeploymentConfig;

/**
 * Configured service object; manages access to config and results of service query
 * 
 * 
 */
public interface IConfiguredService
{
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
     * Configuration for the service execution.
     * 
     * @return Configuration for the service execution.
     */
    IExecProps getExecProps();

    /**
     * Services running remotely may require data to be available locally to run;
     * this property stores the paths of the local files that will be passed to the service when it is executed
     * 
     * @return the paths of local files that will be passed to the service when it is executed.
     */
    IStringProps getLocalFiles();

    /**
     * Returns the Deployment Config details if that is available.
     * 
     * @return the Deployment Config details if that is available.
     */
    IServiceDeploymentConfig getDeploymentConfig();

    /**
     * Returns the status of the current service.
     * 
     * @return the status of the current service.
     */
    Integer getServiceStatus();

    /**
     * Returns the status of the current service.
     * 
     * @return the status of the current service.
     */
    ServiceState getServiceStatusEnum();

    /**
     * Sets the service status for the current service.
     * 
     * @param status service status to set.
     */
    void setServiceStatus(int status);

    /**
     * Sets the service status for the current service.
     * 
     * @param state service status to set.
     */
    void setServiceStatusEnum(ServiceState state);

    /**
     * Returns the configuration error of this service
     * 
     * @return the configuration error of this service
     * 
     */
    Integer getConfigError();

    /**
     * Sets the service configuration error of the service
     * 
     * @param errorcode the service configuration error of the service
     * 
     */
    void setConfigError(int errorcode);

    /**
     * Returns the service version of the current service.
     * 
     * @return the service version of the current service.
     */
    int getServiceVersion();

    /**
     * Sets the service version for the current service.
     * 
     * @param serviceVersion service version to set.
     */
    void setServiceVersion(int serviceVersion);

    /**
     * 
     * Returns the service type
     * 
     * 
     * @return the service type
     */
    String getType();

    /**
     * 
     * Sets the service type to the value provided
     * 
     * @param type to be set as the service type
     */
    void setType(String type);

    /**
     * 
     * Returns the CUID of the container of this service
     * 
     * 
     * @return the Containers service cuid for this service
     */
    String getCUID();

    /**
     * 
     * Sets the containers service cuid
     * 
     * @param cuid to be set as the container service cuid for this service
     */
    void setCUID(String cuid);

    /**
     * Enabled Audit events for this service
     * 
     * @return Enabled Audit events for this service
     */
    IIntegerProps getEnabledAuditEvents();

    /**
     * Indicates whether this service is using the service config properties as defined by the application.
     * 
     * @return True if this service is using the service config properties
     */
    boolean isUsingServiceConfigProps();

    /**
     * Marks this service configuration as not using the service config properties in the application; this operation is
     * useful if the caller modifies the configuration or data that may be reused in the application instead of
     * modifying the data in a service instance; the user must then query the service based on the service type and
     * request to get the appropriate service type config properties
     */
    void useCustomConfigProps();

    /**
     * Retrieves the service config properties as defined by the application
     * 
     * @throws SDKException if the service config properties could not be retrieved
     */
    void useServiceConfigProps() throws SDKException;

    /**
     * Resets this services config properties to the application specified default values
     * 
     * @throws SDKException if the service config properties could not be retrieved
     */
    void resetToServiceConfigProps() throws SDKException;

    /**
     * Resets the config properties to the hardcoded defaults in the plugin; this operation should be done as a last
     * resort
     * 
     * @throws SDKException if the service config properties could not be retrieved
     */
    void resetToFactoryConfigProps() throws SDKException;

    /**
     * Sets the service config properties to have the same values as this service and saves the result
     * 
     * @throws SDKException Sets the service config properties to have the same values as this service and saves the
     *             result
     */
    void setConfigPropsAsDefaults() throws SDKException;

    /**
     * MessageInfo about this Service
     * 
     * @return MessageInfo about this Service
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

    /**
     * Returns the type of Service Class the service is in.
     */
    int getServiceClass();
}
