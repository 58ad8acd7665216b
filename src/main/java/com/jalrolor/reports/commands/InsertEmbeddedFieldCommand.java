package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.FontDescriptor;
import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportCommand;
import com.jalrolor.reports.common.ReportSource;
import com.jalrolor.reports.enums.SectionKind;

import java.awt.Color;

import org.apache.log4j.Logger;

/**
 * Inserts a reference to a formula field into a text object's content at a character position.
 */
public class InsertEmbeddedFieldCommand extends ChangeCommandBase
{

    private InsertEmbeddedFieldCommand(ReportDocument2 reportdocument2, FormulaField3 formulafield3, ReportDocument3 reportdocument3, int i, boolean flag, int j)
    {
        super(reportdocument2, commandName, reportdocument3, flag);
        this.position = i;
        // Only the field's id is kept. execute looks the field up again by that id.
        this.embeddedField = formulafield3.getFieldId();
        this.useDefaultFont = true;
        this.font = null;
        this.colour = null;
        this.alignment = j;
    }

    /**
     * Uses an explicit font and colour. alignment is not set here, so it stays 0.
     */
    private InsertEmbeddedFieldCommand(ReportDocument2 reportdocument2, FormulaField3 formulafield3, ReportDocument3 reportdocument3, int i, FontDescriptor fontdescriptor, Color color, boolean flag)
    {
        super(reportdocument2, commandName, reportdocument3, flag);
        this.position = i;
        this.embeddedField = formulafield3.getFieldId();
        this.useDefaultFont = false;
        this.font = fontdescriptor;
        this.colour = color;
    }

    public static ReportCommand create(ReportDocument2 reportdocument2, FormulaField3 formulafield3, ReportDocument3 reportdocument3, int i, boolean flag, int j)
        throws ReportSource
    {
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            Object aobj[] =
            {
                "fieldToEmbed=" + formulafield3, "targetTextObject=" + reportdocument3, "position=" + i
            };
            CommandLogger.logCreate(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, null, true, reportdocument2, aobj);
        }
        // The text object must already have text content, and the character position must not be
        // negative.
        if (reportdocument2 == null || formulafield3 == null || reportdocument3 == null || reportdocument3.getTextContent() == null || i < 0)
        {
            throw new InvalidRangeException();
        }
        SectionCode2 sectioncode2 = reportdocument3.getSection().getSectionCode();
        // A summary field may be embedded only in a GROUP or REPORT section. Non-summary fields
        // are allowed in any section.
        if ((formulafield3.isSummary() && sectioncode2.getSectionKind() != SectionKind.GROUP) && sectioncode2.getSectionKind() != SectionKind.REPORT)
        {
            throw new InvalidRangeException(ResourceMessages.getResourceBundle(), "SummaryNeedsSectionToBeGroupOrReport");
        }
        InsertEmbeddedFieldCommand insertembeddedfieldcommand = new InsertEmbeddedFieldCommand(reportdocument2, formulafield3, reportdocument3, i, flag, j);
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            CommandLogger.logCreate(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, insertembeddedfieldcommand, false, reportdocument2, null);
        }
        return insertembeddedfieldcommand;
    }

    public static ReportCommand createWithFont(ReportDocument2 reportdocument2, FormulaField3 formulafield3, ReportDocument3 reportdocument3, int i, FontDescriptor fontdescriptor, Color color, boolean flag)
        throws ReportSource
    {
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            Object aobj[] =
            {
                "fieldToEmbed=" + formulafield3, "textObject=" + reportdocument3, "position=" + i, "font=" + fontdescriptor, "colour=" + color
            };
            CommandLogger.logCreate(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, null, true, reportdocument2, aobj);
        }
        if (reportdocument2 == null || formulafield3 == null || reportdocument3 == null || reportdocument3.getTextContent() == null || fontdescriptor == null || color == null || i < 0)
        {
            throw new InvalidRangeException();
        }
        SectionCode2 sectioncode2 = reportdocument3.getSection().getSectionCode();
        if ((formulafield3.isSummary() && sectioncode2.getSectionKind() != SectionKind.GROUP) && sectioncode2.getSectionKind() != SectionKind.REPORT)
        {
            throw new InvalidRangeException(ResourceMessages.getResourceBundle(), "SummaryNeedsSectionToBeGroupOrReport");
        }
        InsertEmbeddedFieldCommand insertembeddedfieldcommand = new InsertEmbeddedFieldCommand(reportdocument2, formulafield3, reportdocument3, i, fontdescriptor, color, flag);
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            CommandLogger.logCreate(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, insertembeddedfieldcommand, false, reportdocument2, null);
        }
        return insertembeddedfieldcommand;
    }

    /**
     * Here i is a paragraph index rather than a character position. A negative value means the
     * last paragraph.
     */
    public static ReportCommand createInParagraph(ReportDocument2 reportdocument2, FormulaField3 formulafield3, ReportDocument3 reportdocument3, int i, FontDescriptor fontdescriptor, Color color, boolean flag)
        throws ReportSource
    {
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            Object aobj[] =
            {
                "fieldToEmbed=" + formulafield3, "targetTextObject=" + reportdocument3, "paragraphIndex=" + i, "font=" + fontdescriptor, "color=" + color
            };
            CommandLogger.logCreate(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, null, true, reportdocument2, aobj);
        }
        if (reportdocument2 == null || formulafield3 == null || reportdocument3 == null || fontdescriptor == null || color == null)
        {
            throw new InvalidRangeException();
        }
        SectionCode2 sectioncode2 = reportdocument3.getSection().getSectionCode();
        if ((formulafield3.isSummary() && sectioncode2.getSectionKind() != SectionKind.GROUP) && sectioncode2.getSectionKind() != SectionKind.REPORT)
        {
            throw new InvalidRangeException(ResourceMessages.getResourceBundle(), "SummaryNeedsSectionToBeGroupOrReport");
        }
        TextContent textcontent = reportdocument3.getTextContent();
        // The text content is checked only after the section rule. A negative i cannot be resolved
        // without it.
        if (textcontent == null)
        {
            throw new InvalidRangeException(ResourceMessages.getResourceBundle(), "No text definition");
        }
        if (i < 0)
        {
            i = textcontent.paragraphCount() - 1;
        }
        ChangeCommandBase.ParagraphChecks.checkIndex(i, reportdocument3);
        // Sum the lengths of all paragraphs up to and including the target one.
        int j = 0;
        int k = 0;
        // The result is the character position at the end of paragraph i. With paragraph lengths
        // 5, 7 and 3, i=1 gives 12. i=-1 becomes 2 and gives 15.
        while (k <= i)
        {
            j += textcontent.getParagraph(k).getLength();
            k++;
        }
        // Delegating runs the null, position and section checks again and logs a second begin and
        // end pair.
        ReportCommand reportcommand = createWithFont(reportdocument2, formulafield3, reportdocument3, j, fontdescriptor, color, flag);
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            CommandLogger.logCreate(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, reportcommand, false, reportdocument2, null);
        }
        return reportcommand;
    }

    @Override
    protected void execute()
        throws ReportSource
    {
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            CommandLogger.logExecute(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, this, true, this.getReport());
        }
        try
        {
            ReportDocument3 reportdocument3 = (ReportDocument3)this.getTarget();
            // The field is resolved by id at execute time, not when the command is created.
            FormulaField3 formulafield3 = this.getDocument().getFieldManager().findById(this.embeddedField);
            if (this.useDefaultFont)
            {
                reportdocument3.insertField(formulafield3, this.position);
            }
            else
            {
                reportdocument3.insertFieldWithFont(formulafield3, this.font, this.colour, this.position, this.alignment);
            }
        }
        catch (Exception exception)
        {
            String as[] =
            {
                this.getCommandName(), this.getTarget().getObjectName()
            };
            throw new ReportModificationException2(ResourceMessages.getResourceBundle(), "ReportModificationError2", as);
        }
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            CommandLogger.logExecute(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, this, false, this.getReport());
        }
    }

    private static String commandName = "InsertEmbeddedFieldCommand";
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.zD");
    private ReportObjectCodec embeddedField;
    private int position;
    private int alignment;
    private FontDescriptor font;
    private Color colour;
    private boolean useDefaultFont;

}
