/*
 * Loads a properties stream and copies its string entries into an insertion-ordered map. The
 * caller keeps the stream, which Properties.load leaves open.
 */
package com.dranetor.celib.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads a properties file into a map of strings.
 */
public class PropertiesReader
{
    private PropertiesReader()
    {
    }

    public static Map<String, String> readProperties(InputStream in) throws IOException
    {
        Properties props = new Properties();
        props.load(in);
        Map<String, String> result = new LinkedHashMap<String, String>();
        // The map's order follows the iteration order of stringPropertyNames, not the line order
        // of the file.
        for (String name : props.stringPropertyNames())
            result.put(name, props.getProperty(name));
        return result;
    }
}
