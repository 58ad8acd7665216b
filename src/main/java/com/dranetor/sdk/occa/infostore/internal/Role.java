package com.dranetor.sdk.occa.infostore.internal;

public class Role
{
}
