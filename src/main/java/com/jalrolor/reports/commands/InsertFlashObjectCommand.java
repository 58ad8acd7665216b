/*
 * Creates an undoable command that inserts a flash object into a section. create logs the request,
 * rejects a null document, section or insert point, stores every construction option and calls
 * verify before returning the command. BaseCommand2 records the section and insert point.
 * buildAction later finds the section again by insertSectionIndex and builds an optional crosstab,
 * an optional picture and an optional formula. It passes these, with the template, border, row
 * index, size and aspect flag, to FlashObject2.create.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.BorderStyle;
import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.InsertPoint;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.UndoableCommand;
import com.jalrolor.reports.core.common.Assertions;

import java.util.Collections;

import org.apache.log4j.Logger;

/**
 * Command to insert a FlashObject into the report.
 */
public class InsertFlashObjectCommand extends BaseCommand2
{

    // private static members
    private static String commandName = "InsertFlashObjectCommand";
    private static Logger logger = Logger.getLogger( "com.jalrolor.reports.F.wH" );

    // members
    private Template template;
    private boolean summarize;
    private String formulaText;
    private byte[] formulaBytes;
    private int formulaType;

    private int rowIndex;
    private CornerEllipse size;
    private boolean keepAspect;

    private BorderStyle border;

    /**
     * Holds the PictureData passed to create as image; buildAction wraps it in a one-element list
     * for a PictureObject2 only when it is non-null.
     */
    private final PictureData summary;

    /**
     * Factory method to create a new InsertFlashObjectCommand.
     */
    public static UndoableCommand create(
        ReportDocument2 rd,
        Section2 section,
        InsertPoint insert,
        String name,
        Template template,
        boolean summarize,
        PictureData image,
        String formulaText,
        byte[] formulaBytes,
        int formulaType,
        int rowIndex,
        CornerEllipse size,
        boolean keepAspect,
        BorderStyle border
    ) throws InvalidRangeException
    {
        // Report on whether we're going to do anything, if the level is right
        if ( InsertFlashObjectCommand.logger.isEnabledFor( LOG_LEVEL ) )
        {
            Object[] params = new Object[]
            {   "section=" + section,
                "insertPoint=" + insert,
                "objectName=" + name
            };
            CommandLogger.logCreate( InsertFlashObjectCommand.logger, LOG_LEVEL, InsertFlashObjectCommand.commandName, null, true, rd, params );
        }

        // Validate parameters
        assert rd != null && section != null && insert != null;
        // The assert runs only when assertions are enabled, so this explicit test is what rejects
        // these three nulls in a normal run; the name, template, image, formula data, size and
        // border are not checked here.
        if (rd == null || section == null || insert == null)
        {
            throw new InvalidRangeException();
        }
        InsertFlashObjectCommand sharedCmd = new InsertFlashObjectCommand(rd, section, insert, name, template, summarize, image, formulaText, formulaBytes, formulaType, rowIndex, size, keepAspect, border);
        // verify is called on the fully built command before it is logged as created and returned.
        sharedCmd.verify();
        if ( InsertFlashObjectCommand.logger.isEnabledFor( LOG_LEVEL ) )
        {
            CommandLogger.logCreate( InsertFlashObjectCommand.logger, LOG_LEVEL, InsertFlashObjectCommand.commandName, sharedCmd, false, rd, null );
        }
        return sharedCmd;
    }

    /**
     * Private constructor to create a InsertFlashObjectCommand
     *
     * @param rd            The ReportDocument involved
     * @param insertPoint   The position where the object should be inserted
     * @param objectName    The name of the object to insert
     */
    private InsertFlashObjectCommand(
        ReportDocument2 rd,
        Section2 section,
        InsertPoint insertPoint,
        String objectName,
        Template template,
        boolean summarize,
        PictureData image,
        String formulaText,
        byte[] formulaBytes,
        int formulaType,
        int rowIndex,
        CornerEllipse size,
        boolean keepAspect,
        BorderStyle border
    )
    {
        super(rd, commandName, section, insertPoint, objectName);

        this.template = template;
        this.summarize = summarize;
        this.summary = image;
        this.formulaText = formulaText;
        this.formulaBytes = formulaBytes;
        this.formulaType = formulaType;
        this.rowIndex = rowIndex;
        this.size = size;
        this.keepAspect = keepAspect;
        this.border = border;
    }

    @Override
    protected ReportObject2 buildAction() throws ReportSource
    {
        // The section is looked up again from the index stored by the parent rather than taken
        // from the Section2 given to create, and the assertion requires that index to still
        // resolve.
        Section2 section = findSection( insertSectionIndex );
        Assertions.check( section != null );

        CrossTab trafficCop = null;
        // construct the cross tab
        if (summarize)
        {
            // With summarize set, a crosstab is created in the section and given one placeholder
            // summary over the formula field "No Summarized Fields", fetched or created through
            // the field manager, then laid out; without it the crosstab passed on stays null.
            trafficCop = CrossTab.create(section);
            trafficCop.addSummary(
                getDocument().getReportDefinition().getFieldManager().
                    getOrCreateFormulaField("No Summarized Fields",
                    FormulaDefinition.Message2.DEFAULT),
                SummaryOperation2.PLACE_HOLDER, null, 0);
            trafficCop.updateLayout();
        }

        // save the image if specified
        final PictureObject2 image = (summary == null) ? null : new PictureObject2( section, Collections.singletonList(summary) );

        // save the formula if specified
        ComponentDocument formula = null;
        // A formula is built when the text is non-empty or any byte array is given, so text ""
        // with non-null bytes still builds one; text "" or null with null bytes leaves the formula
        // null.
        if ((formulaText != null && formulaText.length() > 0) || formulaBytes != null)
            formula = ComponentDocument.fromData(formulaText, formulaBytes, formulaType);

        // The crosstab, formula and picture built above may each be null here; the other arguments
        // are passed exactly as they were given to create.
        return FlashObject2.create(section, trafficCop, this.template, formula, image, border, rowIndex, size, keepAspect);
    }

}
