package com.dranetor.sdk.exception.internal;

import java.util.Locale;

public class ServerMsgResourcesBundle
{
}
