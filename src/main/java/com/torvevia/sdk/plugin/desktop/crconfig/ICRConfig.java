package com.torvevia.sdk.plugin.desktop.crconfig;

public interface ICRConfig {

    Object PropertyIDs = null;
}
