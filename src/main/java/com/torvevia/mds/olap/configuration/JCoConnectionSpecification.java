package com.torvevia.mds.olap.configuration;

import com.torvevia.mds.olap.configuration.enums.NETWORK_LAYER;

public interface JCoConnectionSpecification {

    Object getConnectionString(); // TODO(?ARG)

    void setCatalog(String text); // TODO(stmt)

    void setCube(String text); // TODO(stmt)

    void setJcoClient(String text); // TODO(stmt)

    void setJcoGroup(String text); // TODO(stmt)

    void setJcoR3name(String text); // TODO(stmt)

    void setJcoSysnr(String text); // TODO(stmt)

    void setNetworkLayer(NETWORK_LAYER nETWORK_LAYER); // TODO(stmt)
}
