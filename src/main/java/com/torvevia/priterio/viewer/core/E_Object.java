package com.torvevia.priterio.viewer.core;

public class E_Object
{
}
