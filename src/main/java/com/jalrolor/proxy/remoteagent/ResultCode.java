package com.jalrolor.proxy.remoteagent;

/**
 * Result codes of server requests: negative codes are failures.
 */
public class ResultCode {

    public static boolean SUCCEEDED(int resultCode) {
        return resultCode >= 0;
    }

    public static boolean FAILED(int resultCode) {
        return resultCode < 0;
    }
}
