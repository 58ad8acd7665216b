package com.torvevia.sdk.plugin.desktop.servicecontainer;

public interface IServiceContainer {

    Object getConfigProps(); // TODO(?CAST,ARG)

    Object getContainerInstances(); // TODO(?CAST)

    Object save(); // TODO(?ARG)
}
