package com.dranetor.sdk.occa.security.internal;

public class EnterpriseLogonInformation
{
}
