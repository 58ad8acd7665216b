package com.torvevia.cdz_inproc.client;

import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for the in-process server container, which is not here: one container per process, which
 * keeps its settings and whether it runs, and holds no authentication plug-ins.
 */
public class CollocatedContainer {

    private static CollocatedContainer instance;

    private ContainerInfo info;

    private boolean started;

    private CollocatedContainer() {
    }

    /**
     * @return the container of the process, made on the first call
     */
    public static synchronized CollocatedContainer instance() throws ContainerException {
        if (instance == null) {
            instance = new CollocatedContainer();
        }
        return instance;
    }

    /**
     * Stops the container of the process, if there is one; the next instance() makes a new one.
     */
    public static synchronized void destroy() throws ContainerException {
        if (instance != null) {
            instance.started = false;
            instance = null;
        }
    }

    public void init(ContainerInfo info) throws ContainerException {
        this.info = info;
    }

    /**
     * @param wait whether to wait until the servers of the container run
     */
    public void start(boolean wait) throws ContainerException {
        if (info == null) {
            throw new ContainerException("The container is not initialized");
        }
        started = true;
    }

    /**
     * @return the authentication plug-ins of the container: none, as its servers are not here
     */
    public List getAuthPluginInfos() {
        return Collections.emptyList();
    }
}
