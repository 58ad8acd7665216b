/*
 * Inserts a field into a text object at a character position. Three factories check the arguments
 * and a section rule before building a command: create uses the default font, createWithFont takes
 * an explicit font and colour, and createInParagraph turns a paragraph index into the character
 * position at that paragraph's end and then delegates to createWithFont. The command keeps only
 * the field's id, and execute looks the field up again in the document's field manager before
 * calling the text object's insert method. Any failure during execute surfaces as
 * ReportModificationException2.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.FontDescriptor;
import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportCommand;
import com.jalrolor.reports.common.ReportSource;
import com.jalrolor.reports.enums.SectionKind;

import java.awt.Color;

import org.apache.log4j.Logger;

public class InsertEmbeddedFieldCommand extends ChangeCommandBase
{

    /**
     * Default-font variant: it keeps the alignment and clears the font and colour, so execute
     * takes the plain insertField path.
     */
    private InsertEmbeddedFieldCommand(ReportDocument2 reportDocument, FormulaField3 field, ReportDocument3 textObject, int position, boolean flag, int alignment)
    {
        super(reportDocument, commandName, textObject, flag);
        this.position = position;
        // Only the field's id is stored; execute resolves it again through findById.
        this.embeddedField = field.getFieldId();
        this.useDefaultFont = true;
        this.font = null;
        this.colour = null;
        this.alignment = alignment;
    }

    /**
     * Explicit-font variant: useDefaultFont is false, so execute calls insertFieldWithFont with
     * the stored font and colour.
     */
    private InsertEmbeddedFieldCommand(ReportDocument2 reportDocument, FormulaField3 field, ReportDocument3 textObject, int position, FontDescriptor font, Color color, boolean flag)
    {
        super(reportDocument, commandName, textObject, flag);
        this.position = position;
        this.embeddedField = field.getFieldId();
        this.useDefaultFont = false;
        this.font = font;
        this.colour = color;
    }

    public static ReportCommand create(ReportDocument2 reportDocument, FormulaField3 field, ReportDocument3 textObject, int position, boolean flag, int alignment)
        throws ReportSource
    {
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            Object actualParams[] =
            {
                "fieldToEmbed=" + field, "targetTextObject=" + textObject, "position=" + position
            };
            CommandLogger.logCreate(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, null, true, reportDocument, actualParams);
        }
        // A null argument, a text object without text content, or a negative position rejects the
        // call; position 0 is allowed.
        if (reportDocument == null || field == null || textObject == null || textObject.getTextContent() == null || position < 0)
        {
            throw new InvalidRangeException();
        }
        SectionCode2 sectionCode = textObject.getSection().getSectionCode();
        // A summary field is refused unless the text object's section is of kind GROUP or REPORT,
        // while a non-summary field passes whatever the section kind. For example, a summary field
        // in a section of any other kind throws with the message key
        // SummaryNeedsSectionToBeGroupOrReport.
        if ((field.isSummary() && sectionCode.getSectionKind() != SectionKind.GROUP) && sectionCode.getSectionKind() != SectionKind.REPORT)
        {
            throw new InvalidRangeException(ResourceMessages.getResourceBundle(), "SummaryNeedsSectionToBeGroupOrReport");
        }
        InsertEmbeddedFieldCommand command = new InsertEmbeddedFieldCommand(reportDocument, field, textObject, position, flag, alignment);
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            CommandLogger.logCreate(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, command, false, reportDocument, null);
        }
        return command;
    }

    public static ReportCommand createWithFont(ReportDocument2 reportDocument, FormulaField3 field, ReportDocument3 textObject, int position, FontDescriptor font, Color color, boolean flag)
        throws ReportSource
    {
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            Object actualParams[] =
            {
                "fieldToEmbed=" + field, "textObject=" + textObject, "position=" + position, "font=" + font, "colour=" + color
            };
            CommandLogger.logCreate(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, null, true, reportDocument, actualParams);
        }
        // These are the same checks as in create, plus a non-null font and colour, which the
        // explicit-font path passes on to insertFieldWithFont.
        if (reportDocument == null || field == null || textObject == null || textObject.getTextContent() == null || font == null || color == null || position < 0)
        {
            throw new InvalidRangeException();
        }
        SectionCode2 sectionCode = textObject.getSection().getSectionCode();
        // Same summary-field rule as in create.
        if ((field.isSummary() && sectionCode.getSectionKind() != SectionKind.GROUP) && sectionCode.getSectionKind() != SectionKind.REPORT)
        {
            throw new InvalidRangeException(ResourceMessages.getResourceBundle(), "SummaryNeedsSectionToBeGroupOrReport");
        }
        InsertEmbeddedFieldCommand command = new InsertEmbeddedFieldCommand(reportDocument, field, textObject, position, font, color, flag);
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            CommandLogger.logCreate(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, command, false, reportDocument, null);
        }
        return command;
    }

    /**
     * Here paragraphIndex is a paragraph index rather than a character position. A negative value
     * means the last paragraph.
     */
    public static ReportCommand createInParagraph(ReportDocument2 reportDocument, FormulaField3 field, ReportDocument3 textObject, int paragraphIndex, FontDescriptor font, Color color, boolean flag)
        throws ReportSource
    {
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            Object actualParams[] =
            {
                "fieldToEmbed=" + field, "targetTextObject=" + textObject, "paragraphIndex=" + paragraphIndex, "font=" + font, "color=" + color
            };
            CommandLogger.logCreate(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, null, true, reportDocument, actualParams);
        }
        // There is no position check here. The paragraph index is resolved and checked further
        // down, and a negative index is legal.
        if (reportDocument == null || field == null || textObject == null || font == null || color == null)
        {
            throw new InvalidRangeException();
        }
        SectionCode2 sectionCode = textObject.getSection().getSectionCode();
        if ((field.isSummary() && sectionCode.getSectionKind() != SectionKind.GROUP) && sectionCode.getSectionKind() != SectionKind.REPORT)
        {
            throw new InvalidRangeException(ResourceMessages.getResourceBundle(), "SummaryNeedsSectionToBeGroupOrReport");
        }
        TextContent textContent = textObject.getTextContent();
        // The text content is checked only after the section rule. A negative paragraphIndex cannot
        // be resolved without it.
        if (textContent == null)
        {
            throw new InvalidRangeException(ResourceMessages.getResourceBundle(), "No text definition");
        }
        if (paragraphIndex < 0)
        {
            paragraphIndex = textContent.paragraphCount() - 1;
        }
        // checkIndex runs after a negative index has been replaced, so it sees the resolved index.
        ChangeCommandBase.ParagraphChecks.checkIndex(paragraphIndex, textObject);
        // Sum the lengths of all paragraphs up to and including the target one.
        int position = 0;
        int paragraph = 0;
        // The result is the character position at the end of paragraph paragraphIndex. With
        // paragraph lengths 5, 7 and 3, paragraphIndex=1 gives 12. paragraphIndex=-1 becomes 2 and
        // gives 15.
        while (paragraph <= paragraphIndex)
        {
            position += textContent.getParagraph(paragraph).getLength();
            paragraph++;
        }
        // createWithFont repeats the null and summary checks on the computed position and writes
        // its own creation log entries.
        ReportCommand command = createWithFont(reportDocument, field, textObject, position, font, color, flag);
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            CommandLogger.logCreate(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, command, false, reportDocument, null);
        }
        return command;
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
            // The target is the text object handed to the base constructor by the factories, so
            // the cast to ReportDocument3 holds.
            ReportDocument3 textObject = (ReportDocument3)this.getTarget();
            // The field is looked up by its stored id at execute time rather than held directly.
            FormulaField3 field = this.getDocument().getFieldManager().findById(this.embeddedField);
            // useDefaultFont is fixed by the constructor that built the command: true from create,
            // false from createWithFont.
            if (this.useDefaultFont)
            {
                textObject.insertField(field, this.position);
            }
            else
            {
                textObject.insertFieldWithFont(field, this.font, this.colour, this.position, this.alignment);
            }
        }
        catch (Exception exception)
        {
            // Any exception from the lookup or the insertion is replaced by
            // ReportModificationException2, whose message arguments are the command name and the
            // target's object name.
            String messageArgs[] =
            {
                this.getCommandName(), this.getTarget().getObjectName()
            };
            throw new ReportModificationException2(ResourceMessages.getResourceBundle(), "ReportModificationError2", messageArgs);
        }
        // The closing log entry is written only when the insertion succeeds, because the catch
        // block always throws.
        if (InsertEmbeddedFieldCommand.logger.isEnabledFor(InsertEmbeddedFieldCommand.debugLevel))
        {
            CommandLogger.logExecute(InsertEmbeddedFieldCommand.logger, InsertEmbeddedFieldCommand.debugLevel, InsertEmbeddedFieldCommand.commandName, this, false, this.getReport());
        }
    }

    private static String commandName = "InsertEmbeddedFieldCommand";
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.zD");
    /**
     * Id of the field to insert, resolved in execute.
     */
    private ReportObjectCodec embeddedField;
    /**
     * Character offset in the text content where the field goes; create and createWithFont reject
     * negative values.
     */
    private int position;
    /**
     * Alignment passed to insertFieldWithFont; only the default-font constructor assigns it.
     */
    private int alignment;
    private FontDescriptor font;
    private Color colour;
    /**
     * Selects insertField over insertFieldWithFont in execute.
     */
    private boolean useDefaultFont;

}
