package com.torvevia.sdk.plugin.desktop.servicecontainer;

import com.jalrolor.reports.commands.ReportObjectCodec;

public interface IServiceContainer {

    Object getConfigProps();

    Object getContainerInstances();

    ReportObjectCodec save();
}
