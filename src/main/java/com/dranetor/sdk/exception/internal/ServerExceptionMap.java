package com.dranetor.sdk.exception.internal;

public class ServerExceptionMap
{
}
