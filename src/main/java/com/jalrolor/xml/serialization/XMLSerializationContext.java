package com.jalrolor.xml.serialization;

public class XMLSerializationContext
{
}
