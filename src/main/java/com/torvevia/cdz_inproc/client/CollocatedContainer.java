package com.torvevia.cdz_inproc.client;

import java.util.List;

/**
 * The in-process container that hosts the collocated servers.
 */
public class CollocatedContainer {

    public static Object destroy() { return null; } // TODO(?ARG)

    public List getAuthPluginInfos() { return null; } // TODO(decl)

    public void init(ContainerInfo containerInfo) {} // TODO(stmt)

    public static CollocatedContainer instance() { return null; } // TODO(decl)

    public void start(boolean flag) {} // TODO(stmt)
}
