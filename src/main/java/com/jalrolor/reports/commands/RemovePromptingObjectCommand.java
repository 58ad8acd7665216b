/*
 * Command that deletes one prompting object, identified by UUID, from the report definition and
 * flags the document as needing a save.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportException;

import java.util.UUID;

public class RemovePromptingObjectCommand extends ReportCommand3 {

    private UUID promptingObjectId;

    private RemovePromptingObjectCommand( ReportDocument2 reportDocument , UUID promptingObjectId ) {
        super( reportDocument, "RemovePromptingObjectCommand" );
        this.promptingObjectId = promptingObjectId;
    }

    public static RemovePromptingObjectCommand create( ReportDocument2 rd , UUID promptingObjectId ) {
        // A null id is rejected when the command is built, before any report is touched.
        if ( promptingObjectId == null ) {
            throw new IllegalArgumentException();
        }
        return new RemovePromptingObjectCommand( rd , promptingObjectId );
    }

    @Override
    protected void execute() throws ReportException {
        ReportDocument4 r = getReportDocument().getReportDefinition();
        IPromptingObjectStore pos = r.getPromptingObjects();
        pos.remove( promptingObjectId );
        ( ( PromptingObjectRemover ) pos ).removeById(promptingObjectId );
        getReportDocument().setNeedsSave( true );
    }

}
