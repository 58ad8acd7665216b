/*
 * Extends the generic connection profile with credentials, authentication type, CMS host and port;
 * the plugin client builds its REST client from the host and port.
 */
package com.pelvirex.collector.plugin.bobj.client;

import com.pelvirex.collector.plugin.pluginterface2.client.ConnectionProfile;

public interface BObjConnectionProfile extends ConnectionProfile{
    public String getUsername();
    public String getPassword();
    public String getAuthentication();
    public String getCMS();
    public int getPort();
}
