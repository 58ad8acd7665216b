package com.torvevia.sdk.cluster.internal;

import com.dranetor.sdk.occa.security.internal.ISecuritySession;

import com.torvevia.sdk.cluster.IClusterInformation;

public class ClusterInformation implements IClusterInformation {

    public ClusterInformation(ISecuritySession securitySession) {
    }
}
