package com.torvevia.sdk.plugin.desktop.common.internal;

import com.torvevia.sdk.plugin.desktop.common.IActualConfigProperties;

public class ActualConfigProperties extends ConfigProperties implements IActualConfigProperties {
}
