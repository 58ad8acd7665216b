package com.jalrolor.xml.serialization;

import java.util.Properties;

public class XMLWriter
{
    public void writeTextElement(String text, String text2, Object object)
    {
    }

    public void writeStartElement(String text, Properties properties)
    {
    }

    public void writeEndElement(String text)
    {
    }

    public void writeText(Object object)
    {
    }

    public Object getSaveTimeZone()
    {
        return null;
    }
}
