package com.torvevia.sdk.plugin.desktop.service;

public interface IService {

    Object getConfigProps(); // TODO(?CAST,ARG)

    Object getServiceHosts(); // TODO(?CAST)

    String save(); // TODO(fixed)
}
