/*
 * Inserts a picture object built from a list of image data into a section as an undoable command.
 * create logs its parameters, asserts its arguments and copies the image list into the command. It
 * then checks that the document holds data. createSectionObject builds the object in the section
 * at the base class's pageIndex.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.common.ReportCommand;
import com.jalrolor.reports.common.ReportException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class InsertOleObjectCommand extends BaseCommand2
{
    private static String commandName = "InsertOleObjectCommand";
    private static Logger log = Logger.getLogger("com.jalrolor.reports.F.sD");
    /**
     * Images for the new object; the first must have an index of zero or more.
     */
    private final List<PictureData> objectImages;
    
    public static ReportCommand create(final ReportDocument2 reportDocument2, final AbstractSection abstractSection, final Rectangle2 rectangle2, final String s, final List<PictureData> list) throws InvalidRangeException, ReportModificationException2 {
        if (InsertOleObjectCommand.log.isEnabledFor(InsertOleObjectCommand.traceLevel)) {
            final Object[] actualParams = { "section=" + abstractSection, "images=TODO", "contentRect=" + rectangle2, "objectName=" + s };
            CommandLogger.logExecute(InsertOleObjectCommand.log, InsertOleObjectCommand.traceLevel, InsertOleObjectCommand.commandName, null, true, reportDocument2, actualParams);
        }
        // This check holds only when Java assertions are on. createSectionObject repeats the parts
        // about the list.
        assert reportDocument2 != null && abstractSection != null && rectangle2 != null && list != null && !list.isEmpty() && list.get(0).index >= 0;
        final InsertOleObjectCommand insertOleObjectCommand = new InsertOleObjectCommand(reportDocument2, abstractSection, rectangle2, s, list);
        insertOleObjectCommand.validateInsert();
        if (InsertOleObjectCommand.log.isEnabledFor(InsertOleObjectCommand.traceLevel)) {
            CommandLogger.logExecute(InsertOleObjectCommand.log, InsertOleObjectCommand.traceLevel, InsertOleObjectCommand.commandName, insertOleObjectCommand, false, reportDocument2, null);
        }
        return insertOleObjectCommand;
    }
    
    protected InsertOleObjectCommand(final ReportDocument2 reportDocument2, final AbstractSection abstractSection, final Rectangle2 rectangle2, final String s, final List<PictureData> list) {
        super(reportDocument2, InsertOleObjectCommand.commandName, abstractSection, rectangle2, s);
        // A copy, so later changes to the caller's list do not change what gets inserted.
        this.objectImages = new ArrayList<PictureData>(list);
    }
    
    @Override
    public void validateInsert() throws InvalidRangeException {
        super.validateInsert();
        // Without document data the insert is refused with the ErrorLoadingImage message.
        if (this.getDocument().getData() == null) {
            throw new InvalidRangeException(ResourceMessages.getMessages(), "ErrorLoadingImage");
        }
    }
    
    @Override
    protected ReportObject2 createSectionObject() throws ReportException {
        final AbstractSection section = this.getSection(super.pageIndex);
        // A missing section, an empty list or a negative index on the first image all end in the
        // same modification error.
        if (section == null || this.objectImages.isEmpty() || this.objectImages.get(0).index < 0) {
            final String[] args = { this.getCommandName() };
            throw new ReportModificationException2(ResourceMessages.getMessages(), "ReportModificationError3", args);
        }
        // The object gets the command's copy of the whole list.
        return new PictureObject2(section, this.objectImages);
    }
}
