package com.jalrolor.reports.commands;

import java.util.Set;

/**
 * A report alert: its name, whether it is enabled, its description, and two formulas, the
 * condition that raises it and the one that gives its message.
 */
public class AlertDefinition implements Area
{
    private String name;
    private boolean enabled;
    private String description;
    private FormulaInfo2 format1;
    private FormulaInfo2 format2;

    public AlertDefinition(String name, boolean enabled, String description, FormulaInfo2 format1, FormulaInfo2 format2)
    {
        this.name = name;
        this.enabled = enabled;
        this.description = description;
        this.format1 = format1;
        this.format2 = format2;
    }

    public String getAlertName()
    {
        return getName();
    }

    public String getName()
    {
        return this.name;
    }

    void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return this.description;
    }

    void setDescription(String description)
    {
        this.description = description;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public FormulaInfo2 getFormat1()
    {
        return this.format1;
    }

    void setFormat1(FormulaInfo2 format1)
    {
        this.format1 = format1;
    }

    public FormulaInfo2 getFormat2()
    {
        return this.format2;
    }

    void setFormat2(FormulaInfo2 format2)
    {
        this.format2 = format2;
    }

    /**
     * The alert keeps its formulas as text, so it names no fields of its own.
     */
    public void collectDependencies(Set dependencies, DependencyFlags flags)
    {
    }
}
