/*
 * Holds an area text's name, enabled flag, text and three more boolean flags, each set through its
 * own setter. Only the text can be read back.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

public class AreaText
{
    /**
     * Until their setters run, the string fields are null and the flags are false.
     */
    private String name;
    private boolean enabled;
    private String text;
    private boolean formatted;
    private boolean overridden;
    private boolean flag;

    public void setName(String name)
    {
        this.name = name;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Returns null until setText has been called.
     */
    public String getText()
    {
        return this.text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setFormatted(boolean formatted)
    {
        this.formatted = formatted;
    }

    public void setOverridden(boolean overridden)
    {
        this.overridden = overridden;
    }

    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }

    public void save(DataWriter dataWriter)
    {
    }

    public void write(Object object)
    {
    }

    public void read(Object object)
    {
    }

    public void load(InputStreamReader2 inputStreamReader2)
    {
    }
}
