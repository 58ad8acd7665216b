package com.jalrolor.reports.commands;

import java.util.HashSet;

import com.jalrolor.reports.enums.TextAlignment;
import java.util.Set;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.reportdefinition.ConditionFormula;

public class FormatProperties
{
    public static final Set PROPERTY_NAMES = new HashSet();

    private FormatProperties formatProperties;
    private ReportObject2 owner;
    private FormulaField3 field;

    public FormatProperties(FormatProperties formatProperties)
    {
        this.formatProperties = formatProperties;
    }

    public boolean isHidden()
    {
        return false;
    }

    public FormatProperties withHidden(boolean flag)
    {
        return null;
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public String getContentText()
    {
        return null;
    }

    public AreaSpacing getContentFormula()
    {
        return null;
    }

    public void collectDependencies(Set<FormulaField3> set, DependencyFlags dependencyFlags)
    {
    }

    public void setOwner(ReportObject2 owner)
    {
        this.owner = owner;
    }

    public FormatProperties withShowFlag(boolean flag)
    {
        return null;
    }

    public AreaSpacing getVisibilityCondition()
    {
        return null;
    }

    public AreaSpacing getBackgroundCondition()
    {
        return null;
    }

    public AreaSpacing getBorderCondition()
    {
        return null;
    }

    public boolean needsSpecialRender()
    {
        return false;
    }

    public void getDisplayText()
    {
    }

    public boolean isShared()
    {
        return false;
    }

    public FormatProperties getContainerRef(boolean flag)
    {
        return null;
    }

    public FormatProperties withFlag(boolean flag)
    {
        return null;
    }

    public FormatProperties withAlignment(TextAlignment textAlignment)
    {
        return null;
    }

    public FormatProperties withVariableSize(boolean flag)
    {
        return null;
    }

    public void setField(FormulaField3 field)
    {
        this.field = field;
    }

    public void bindTo(FieldObject4 fieldObject4)
    {
    }

    public boolean isSuppress()
    {
        return false;
    }

    public FormatObject getSuppressFormula()
    {
        return null;
    }

    public boolean getRotation()
    {
        return false;
    }

    public boolean hasColor()
    {
        return false;
    }

    public Object getColor(boolean flag)
    {
        return null;
    }

    public FormatProperties()
    {
        return null;
    }

    public boolean findSpacing(String text)
    {
        return false;
    }

    public void save(DataWriter dataWriter)
    {
    }

    public void load(InputStreamReader2 inputStreamReader2, LoadContext loadContext)
    {
    }

    public void writeRecord(BinaryWriter binaryWriter, ReportDocument4 reportDefinition)
    {
    }

    public static FormatProperties read(BinaryReader binaryReader, ReportDocument4 reportDefinition)
    {
        return null;
    }
}
