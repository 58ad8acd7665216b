/*
 * Names the entries of LoginInfo's settings map; each constant's string is both the map key and,
 * in LoginInfo.createFromProperties, the property name that is read.
 */
package com.sap.webi.client.toolkit;

/**
 * <p>
 * Login info parameter key
 */
public enum LoginKey
{
    /**
     * primary login parameter
     */
    USERNAME("username"), 
    USERPASS("userpass"), 
    AUTHENTICATION("authentication"), 
    SERVER("server.name"), 
    PORT("server.port"), 
    LOCALE("server.locale"), 
    GATEWAYURL("gateway.url"), 
    PORTALURL("portal.url"),

    
    DEPLOYMENT("deployment"), 
    /**
     * Holds a Connection; WORKGROUP marks standalone mode.
     */
    CONNECTION("richclient.connection"), 
    /**
     * Integer or numeric String; getFormatedKey maps 1, 4 and 6 to status messages.
     */
    MODE("richclient.mode"), 
    CACHEDIR("richclient.cachedir"),
    
    /**
     * While unset, LoginInfo's keys are empty strings, so equals matches any two such instances.
     */
    SERIALIZEDSESSION("session.serializedsession"),
    LOGONTOKEN("logon.token"),
    
    /**
     * secondary login parameter
     */
    DOMAIN("domain"), 
    REMOTEINFO("remoteinfo"), 
    DOCUMENTID("documentid"),
    SECURITYINFO("securityinfo"),
    CORECONTEXT("corecontext"),
    SERVERID("serverid"),
    
    /**
     * internal login parameter
     */
    FOLDERTOUPDATE("folder.toupdate"), 
    OPENDOCTARGET("opendocTarget"),
    UNIVERSEPATH("universepath");

    private final String value;

    private LoginKey(String val)
    {
        this.value = val;
    }


    public String getValue()
    {
        return value;
    }
}
