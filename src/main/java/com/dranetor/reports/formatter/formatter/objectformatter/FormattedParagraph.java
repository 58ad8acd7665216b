package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.formatter.formatter.encapsulation.TextEncapsulationTags;
import com.dranetor.reports.reportdefinition.Paragraph;
import com.priterio.sdk.enums.LineSpacingType;
import java.util.List;

/**
 * The formatted paragraph of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedParagraph
{
    public Paragraph getParagraph()
    {
        return null;
    }

    public int getFirstLineIndent()
    {
        return 0;
    }

    public int getLeftIndent()
    {
        return 0;
    }

    public int getRightIndent()
    {
        return 0;
    }

    public int getLineSpacing()
    {
        return 0;
    }

    public LineSpacingType getLineSpacingType()
    {
        return null;
    }

    public int getLineCount()
    {
        return 0;
    }

    public FormattedTextLine getNthLine(int value)
    {
        return null;
    }

    public List getRuns()
    {
        return null;
    }

    public void encapsulate(EncapsulationInfo encapsulationInfo, ReportArchive reportArchive, TextEncapsulationTags textEncapsulationTags, int value, int value2)
    {
    }
}
