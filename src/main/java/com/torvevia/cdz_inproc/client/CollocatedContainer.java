package com.torvevia.cdz_inproc.client;

import java.util.List;

/**
 * Plain stand-in for the in-process server container, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class CollocatedContainer {

    public static Object destroy() { return null; }

    public List getAuthPluginInfos() { return null; }

    public void init(ContainerInfo containerInfo) {}

    public static CollocatedContainer instance() { return null; }

    public void start(boolean flag) {}
}
