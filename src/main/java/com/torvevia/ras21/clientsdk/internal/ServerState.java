package com.torvevia.ras21.clientsdk.internal;

public enum ServerState {
    ServerStateUp, ServerStateDown;
}
