package com.jalrolor.proxy.remoteagent;

public class ExceptionHelper
{
}
