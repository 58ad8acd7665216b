/*
 * A clonable list of strings that also satisfies IStrings and can return its contents as an array.
 */
package com.dranetor.sdk.occa.report.lib;

/**
 * A list of strings.
 */
public class Strings extends ClonableList<String> implements IStrings
{
    public Strings()
    {
    }

    public String[] toStringArray()
    {
        return toArray(new String[size()]);
    }
}
