/*
 * Inserts a field heading object into a report section as a command. create logs its arguments and
 * rejects a null document, section, field object name, rectangle, initial text or alignment. It
 * then builds the command and runs the base class's validateInsert before returning it. The
 * section, rectangle and alias name go to BaseCommand2. The field object name, text and alignment
 * stay here for createField, which builds the FieldHeadingObject in the resolved section and sets
 * its alignment.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.enums.TextAlignment;

import org.apache.log4j.Logger;

public class InsertFieldHeadingCommand2 extends BaseCommand2
{
    
    private static String INSERT_FIELD_HEADING_NAME = "InsertFieldHeadingCommand";
    
    private static Logger log = Logger.getLogger("com.jalrolor.reports.F.tD");
    
    /**
     * Text the new heading starts with; create requires it to be non-null.
     */
    String initialText;
    
    TextAlignment alignType;
    
    String fieldObjectName;

    public static ReportCommand3 create( final ReportDocument2 doc, final AbstractSection section, final String fieldObjectName, final Rectangle2 contentRect, final String initialText, final TextAlignment alignType, final String aliasName) throws InvalidRangeException
    {
        if (InsertFieldHeadingCommand2.log.isEnabledFor(LOG_LEVEL))
        {
            // Only initialText goes through CommandLogger.formatText before logging; the other
            // arguments are logged through plain string concatenation.
            CommandLogger.logCreate(InsertFieldHeadingCommand2.log, LOG_LEVEL, InsertFieldHeadingCommand2.INSERT_FIELD_HEADING_NAME, null, true, doc, new Object[] { "section=" + section, "fieldObjectName=" + fieldObjectName, "contentRect=" + contentRect, "initialText=" + CommandLogger.formatText(initialText), "alignType=" + alignType, "fieldHeadingName=" + aliasName } );
        }
        // aliasName is not part of this check, so it may reach the base class as null.
        if (doc == null || section == null || fieldObjectName == null || contentRect == null || initialText == null || alignType == null)
        {
            throw new InvalidRangeException();
        }
        final BaseCommand2 command = new InsertFieldHeadingCommand2(doc, section, fieldObjectName, contentRect, initialText, alignType, aliasName);
        command.validateInsert();
        if (InsertFieldHeadingCommand2.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logCreate(InsertFieldHeadingCommand2.log, LOG_LEVEL, InsertFieldHeadingCommand2.INSERT_FIELD_HEADING_NAME, command, false, doc, null);
        }
        return command;
    }

    private InsertFieldHeadingCommand2( final ReportDocument2 doc, final AbstractSection section, final String fieldObjectName, final Rectangle2 contentRect, final String initialText, final TextAlignment alignType, final String aliasName)
    {
        super(doc, InsertFieldHeadingCommand2.INSERT_FIELD_HEADING_NAME, section, contentRect, aliasName);
        this.fieldObjectName = fieldObjectName;
        this.initialText = initialText;
        this.alignType = alignType;
    }

    @Override
    protected ReportObject2 createField() throws ReportSource
    {
        // The section is looked up through resolveSection each time rather than used directly from
        // targetSection.
        final AbstractSection newParent = this.resolveSection(targetSection);
        final FieldHeadingObject field = FieldHeadingObject.create(this.fieldObjectName, newParent, this.initialText);
        field.setAlignment(this.alignType);
        return field;
    }

}
