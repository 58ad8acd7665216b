package com.torvevia.mds.olap.configuration;

import com.torvevia.mds.olap.configuration.enums.NETWORK_LAYER;

public interface JCoConnectionSpecification {

    Object getConnectionString();

    void setCatalog(String text);

    void setCube(String text);

    void setJcoClient(String text);

    void setJcoGroup(String text);

    void setJcoR3name(String text);

    void setJcoSysnr(String text);

    void setNetworkLayer(NETWORK_LAYER nETWORK_LAYER);
}
