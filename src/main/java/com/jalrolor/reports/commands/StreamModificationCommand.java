/*
 * Base for cross-tab commands that snapshot the cross tab before a subclass changes it.
 * executeOptional writes the cross tab into an in-memory stream and captures its saved state,
 * execute runs the subclass change, and undo reads that snapshot back. Undo relies on the snapshot
 * that executeOptional leaves in contentStream and savedState, so the optional phase must run
 * first.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.SavedState;
import com.jalrolor.reports.core.io.BufferedDataWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.ReportDataReader;
import com.jalrolor.reports.core.stream.MemoryStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A base class for commands that modify cross-tab state. This command
 * follows a simple approach: Save state, modify the state, implement undo.
 *
 */
public abstract class StreamModificationCommand extends OptionalPhaseCommand {

  /**
   * Readable copy of the serialized cross tab, filled by executeOptional and read back by undo.
   */
  InputStream contentStream;

  /**
   * State that write does not carry; undo applies it after the stream has been read back.
   */
  SavedState savedState;

  /**
   * Holds the cross tab's preserve-data flag as it was when the snapshot was taken.
   */
  boolean preserveData;

  StreamModificationCommand(ReportDocument2 reportDocument, String commandName, CrossTab crossTab, boolean sendEditToAppServer) {
    super(reportDocument, commandName, crossTab,sendEditToAppServer);
    // Ties this command to the cross tab it snapshots and restores.
    bindTo(crossTab);
  }

    /**
     * Subclasses make the actual change here; execute calls it and then marks the definition
     * dirty.
     */
    protected abstract void modifyContent() throws ReportException;

    /**
     * Left empty because all the work is split between the snapshot in executeOptional and the
     * change in execute.
     */
    @Override
    void executeMain() throws ReportException {

    }

    @Override
    final void executeOptional() throws ReportException {
        //Save the current state of the stream
        prepareStreams();
        MemoryStream optional = new MemoryStream();
        preserveData = ((CrossTabObject2)getReportObject()).isPreserveData();
        DataWriter optionalPhaseWriter =  new BufferedDataWriter(optional, 1792);
        try
        {
            try {
                // The cross tab is written out first and its saved state captured next; undo
                // restores them in that same order.
                getReportObject().write(optionalPhaseWriter);
                savedState=getReportObject().saveState();
                contentStream=optional.toInputStream();
            }
            catch (Exception e) {
                // Any failure while taking the snapshot becomes a ReportModificationException2
                // that carries the command name.
                String[] replacements = { getCommandName()};
                throw new ReportModificationException2(ResourceMessages.getMessages(), "ReportModificationError3",replacements);
            }
        }
        finally
        {
            // The nested finally still closes the memory stream when closing the writer throws,
            // and an IOException from either close is reported as a modification error.
            try {
                try {
                    if (optionalPhaseWriter != null)
                    {
                        optionalPhaseWriter.close();
                    }
                }
                finally {
                    if (optional != null)
                    {
                        optional.close();
                    }
                }
            }
            catch (IOException e1) {
                String[] replacements = { getCommandName()};
                throw new ReportModificationException2(ResourceMessages.getMessages(), "ReportModificationError3",replacements);
            }
        }
    }

    /**
     * Executes the command. Actual changes are delegated to derived classes.
     * @throws ReportException
     */
    @Override
    protected final void execute() throws ReportException {
        modifyContent();
        getReportDefinition().markDirty();
    }

    /**
     * Uses the optional phase to reset the state for this command...
     * @throws ReportException
     */
    @Override
    public final void undo() throws ReportException {
        //Reset the stream
        try {
            // Rewinds the snapshot so the reader starts at its first byte.
            contentStream.reset();
        }
        catch (IOException e) {
            String[] replacements = { getCommandName()};
            throw new ReportModificationException2(ResourceMessages.getMessages(), "ReportModificationError3",replacements);
        }

        ReportDataReader optionalPhaseReader =  new InputStreamReader2(contentStream, 1792);
        try
        {
            try {
                optionalPhaseReader.open();
                CrossTab c = (CrossTab) getReportObject();
                // The flags are kept before readFrom and put back afterwards, so the cross tab's
                // current flags survive the restore instead of being replaced by the snapshot's.
                short eerFlag = c.getFlags();
                c.readFrom(optionalPhaseReader, getReportObject().getSource());
                c.flags = eerFlag;
                // Saved state goes on only after readFrom, so it is not overwritten by the values
                // read from the stream.
                c.applySavedState(savedState);
                getReportDefinition().markDirty();
            }
            catch (Exception e) {
                String[] replacements = { getCommandName()};
                throw new ReportModificationException2(ResourceMessages.getMessages(), "ReportModificationError3",replacements);
            }
        }
        finally
        {
            try {
                try {
                    if (optionalPhaseReader != null)
                    {
                        optionalPhaseReader.close();
                    }
                }
                finally {
                    // The snapshot stream is closed once it has been read back.
                    if (contentStream != null)
                    {
                        contentStream.close();
                    }
                }
            }
            catch (IOException e1) {
                String[] replacements = { getCommandName()};
                throw new ReportModificationException2(ResourceMessages.getMessages(), "ReportModificationError3",replacements);
            }
        }
    }

    /**
     * A class for holding checks against various grid data to ensure the argumetns
     * pass the allowable range for a particular value.
     */
    protected static class GridIndexChecks {

        /**
         * Check that a given index into the groups is valid.
         */
        public static void checkGroupIndex(CrossTab target, int groupIndex, boolean supportsNegativeIndex) throws InvalidRangeException {
            // Whether the index is valid, negative values included, is decided by the cross tab
            // itself.
            if (!target.isValidGroupIndex(groupIndex, supportsNegativeIndex)) {
                Object[] args = { new Integer(groupIndex)};
                throw new InvalidRangeException(ResourceMessages.getMessages(), "InvalidGridGroupIndex", args);
            }
        }

        /**
         * Same check as checkGroupIndex under a shorter name.
         */
        public static void check(CrossTab target, int groupIndex, boolean supportsNegativeIndex) throws InvalidRangeException {
            checkGroupIndex(target, groupIndex, supportsNegativeIndex);
        }

        /**
         * Check that a given index into the summaries is valid
         */
        public static void checkSummaryIndex(CrossTab target, int summaryIndex) throws InvalidRangeException {
            // Valid indexes run from 0 to the summary count minus one: with 3 summaries, 2 passes
            // while 3 and -1 throw.
            if (target.getSummaryCount() <= summaryIndex || summaryIndex < 0) {
                Object[] args = { new Integer(summaryIndex)};
                throw new InvalidRangeException(ResourceMessages.getMessages(), "InvalidGridSummaryIndex", args);
            }
        }
    }

}
