package com.torvevia.mds.olap.configuration;

import com.torvevia.mds.olap.configuration.enums.NETWORK_LAYER;

/**
 * How to connect to an OLAP system through JCo: the settings that make up a connection string.
 */
public interface JCoConnectionSpecification {

    /**
     * @return the settings set, as NAME=value pairs separated by ';', in the order they were first set
     */
    String getConnectionString();

    void setCatalog(String catalog);

    void setCube(String cube);

    void setJcoAshost(String host);

    void setJcoClient(String client);

    void setJcoDest(String destination);

    void setJcoGroup(String group);

    void setJcoMshost(String host);

    void setJcoR3name(String r3name);

    void setJcoSysnr(String sysnr);

    void setLanguage(String language);

    void setNetworkLayer(NETWORK_LAYER networkLayer);

    void setPassword(String password);

    void setUserName(String userName);
}
