/*
 * Priority passed to IRemoteAgent.send; normal is its only constant.
 */
package com.jalrolor.proxy.remoteagent;

public enum RequestPriority {
    normal
}
