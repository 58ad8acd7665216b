package com.torvevia.sdk.utils.internal;

import com.dranetor.celib.holder.BooleanHolder;
import com.sap.tracelog.Scope;

/**
 * Plain stand-in for the SDK trace helper, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class TraceHelper {

    public static void pop(Scope.Scoper scoper, BooleanHolder setBySDK) {}

    public static Scope.Scoper push(String className, String methodName, BooleanHolder setBySDK) { return null; }
}
