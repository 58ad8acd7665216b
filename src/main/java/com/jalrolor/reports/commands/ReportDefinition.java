package com.jalrolor.reports.commands;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.commands.database.DatabaseVerifier;

public class ReportDefinition
{
    public boolean isTemplateMode()
    {
        return false;
    }

    public Object getLocale()
    {
        return null;
    }

    public ReportDocument4 getDocument()
    {
        return null;
    }

    public boolean useObjectNames()
    {
        return false;
    }

    public void registerFormatName(String text)
    {
    }

    public String makeUniqueName(String text, boolean flag)
    {
        return null;
    }

    public ReportObjectReference2 findReference(ReportObject2 reportObject2)
    {
        return null;
    }

    public void removeSubreportObject(SubreportObject2 subreportObject2)
    {
    }

    public DatabaseVerifier getDatabase()
    {
        return null;
    }

    public Object getReadContext()
    {
        return null;
    }

    public Object findField(String text)
    {
        return null;
    }

    public void addField(FormulaField3 formulaField3)
    {
    }

    public void removeField(String text)
    {
    }

    public void removeObject(BlobField blobField, boolean flag)
    {
    }

    public ReportObject2 findSubreportObject(ReportDocument2 reportDocument2)
    {
        return null;
    }

    public DirectoryEntry getStorage()
    {
        return null;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public ReportObjectReference2 createReference(ReportObject2 reportObject2)
    {
        return null;
    }

    public ReportObject2 resolveReference(ReportObjectReference2 reportObjectReference2)
    {
        return null;
    }

    public SqlExpressionFieldList getSqlExpressionFields()
    {
        return null;
    }

    public Object getVerifyOptions()
    {
        return null;
    }

    public boolean isFieldInUse(SqlExpressionField sqlExpressionField)
    {
        return false;
    }

    public void beginVerify()
    {
    }

    public void endVerify()
    {
    }

    public void prepareForProcessing()
    {
    }

    public int getSubreportObjectCount()
    {
        return 0;
    }

    public ReportDocument2 getSubreportObject(int value)
    {
        return null;
    }

    public Object getDetailArea()
    {
        return null;
    }

    public int getGroupCount()
    {
        return 0;
    }

    public AreaPair2.GroupArea getGroupArea(int value)
    {
        return null;
    }

    public int getAreaCount()
    {
        return 0;
    }

    public AreaPair2 getArea(int value)
    {
        return null;
    }

    public boolean isServerProcessing()
    {
        return false;
    }

    public boolean isClientProcessing()
    {
        return false;
    }
}
