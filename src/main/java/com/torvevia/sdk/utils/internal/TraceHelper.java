package com.torvevia.sdk.utils.internal;

public class TraceHelper {
}
