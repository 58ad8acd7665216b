package com.torvevia.sdk.cluster.internal;

import com.dranetor.sdk.occa.security.internal.ISecuritySession;

import com.torvevia.sdk.cluster.IClusterInformation;

/**
 * Plain stand-in for the cluster information service of the enterprise server, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class ClusterInformation implements IClusterInformation {

    public ClusterInformation(ISecuritySession securitySession) {
    }
}
