package com.jalrolor.proxy.remoteagent;

public class ResultCode
{
}
