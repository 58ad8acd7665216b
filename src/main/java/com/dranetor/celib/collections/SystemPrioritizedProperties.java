package com.dranetor.celib.collections;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Properties in which a system property of the same name wins over the value held here.
 * getResolvedValue also replaces each ${name} in the value by that property's resolved value.
 */
public class SystemPrioritizedProperties extends Properties
{
    private static final Pattern REFERENCE = Pattern.compile("\\$\\{([^}]*)\\}");

    public String getProperty(String key)
    {
        String value = System.getProperty(key);
        return value != null ? value : super.getProperty(key);
    }

    public String getProperty(String key, String defaultValue)
    {
        String value = getProperty(key);
        return value != null ? value : defaultValue;
    }

    public String getResolvedValue(String key)
    {
        return resolve(getProperty(key), 0);
    }

    public String getResolvedValue(String key, String defaultValue)
    {
        String value = getResolvedValue(key);
        return value != null ? value : defaultValue;
    }

    /**
     * A reference that names no property resolves to the empty string; references nested deeper
     * than 32 levels, which can only be cycles, are left as they are.
     */
    private String resolve(String value, int depth)
    {
        if (value == null || depth > 32 || value.indexOf("${") == -1)
            return value;
        Matcher m = REFERENCE.matcher(value);
        StringBuffer result = new StringBuffer();
        while (m.find())
        {
            String resolved = resolve(getProperty(m.group(1)), depth + 1);
            m.appendReplacement(result, Matcher.quoteReplacement(resolved != null ? resolved : ""));
        }
        m.appendTail(result);
        return result.toString();
    }
}
