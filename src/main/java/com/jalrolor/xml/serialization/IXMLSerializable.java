package com.jalrolor.xml.serialization;

public class IXMLSerializable
{
}
