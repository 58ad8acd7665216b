/*
 * OCCAMgr keeps one of these per service name and hands it to sessions that ask.
 */
package com.dranetor.sdk.occamgr.internal;

import com.dranetor.sdk.exception.SDKException;

import com.dranetor.sdk.occa.security.internal.ISecuritySession;

public interface IOCCAFactory
{

    /**
     * Returns an untyped Object built for the server string and session.
     */
    public Object makeOCCA(String svr, ISecuritySession session) throws SDKException;
}
