package com.dranetor.sdk.plugin.desktop.server.internal;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

public class ServiceDeploymentConfig
{
}
