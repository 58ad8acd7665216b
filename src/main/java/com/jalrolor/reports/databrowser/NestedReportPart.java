/*
 * Presents a row window of another TextObject2, the delegate, as a part of its own. The window is
 * a SectionRange with an offset, length and start gap. It is resolved lazily, either from the part
 * data's cached section or by asking the delegate for the section at the part data's group path,
 * and the result is stored back in the part data. Row indexes given to this part are relative, so
 * they are shifted by the range offset before reaching the delegate, and readRows shifts them
 * back. Most other calls are forwarded unchanged. Serialization writes this part's data and then
 * the delegate's; reading uses the second to find the delegate through the data manager.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.DateTimeValue;
import com.jalrolor.reports.commands.AbstractSection;
import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.EvaluationContext;
import com.jalrolor.reports.commands.EvaluationException;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportDocument4;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.commands.summary.SummaryInfo;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.paging.ReadProgress;
import com.jalrolor.reports.core.storage.SerialContext;
import com.jalrolor.reports.format.FormatInfo;
import com.jalrolor.reports.format.ViewOptions;
import com.jalrolor.reports.locale.ReportLocation;
import com.jalrolor.reports.records.GroupProcessingException;
import com.jalrolor.reports.records.RecordCursor;
import com.jalrolor.reports.records.RecordKey;
import com.jalrolor.reports.records.Section2;

import java.util.Collection;
import java.util.List;

/**
 * A report part that covers a row range of another part; most calls are passed on to that part.
 */
class NestedReportPart extends TextObject2 {
    /**
     * Used only by readNested; the delegate stays unset until readBody calls initFrom.
     */
    private NestedReportPart(CrossTabCollection document, NestedPartData partData, DataSourceManager2 dataManager, DirectoryEntry entry) {
        super(document, partData, dataManager, entry);
    }

    /**
     * The cached range copied from the part data may be null; loadSection resolves it on first
     * use.
     */
    public NestedReportPart(TextObject2 source, NestedPartData partData, DirectoryEntry entry) {
        super(source.getReportDocument(), partData, source.getDataManager(), entry);
        this.cachedSection = (SectionRange) partData.getCachedSection();
        this.initFrom(source);
    }

    public DateTimeValue getDateValue() {
        return this.getDelegate().getDateValue();
    }

    public String getTextValue() {
        return this.getDelegate().getTextValue();
    }

    public int getRowCount() {
        return this.getDelegate().getRowCount();
    }

    public int getColumnCount() {
        return this.getDelegate().getColumnCount();
    }

    public int getDepth() {
        return this.getDelegate().getDepth();
    }

    @Override
    protected boolean accept(ReadState state) throws DataEngineException {
        return this.delegate.accept(state);
    }

    private SectionRange cachedSection = null;

    /**
     * The window length, or 0 when the range cannot be resolved.
     */
    @Override
    int getRecordCount() {
        SectionRange section = this.loadSection();
        return section == null ? 0 : section.getLength();
    }

    @Override
    int getMaxRecordCount() {
        // Reports the larger of the window length and the delegate's own maximum.
        int own = this.getRecordCount();
        int delegated = this.delegate.getMaxRecordCount();
        return own > delegated ? own : delegated;
    }

    @Override
    int getSize() {
        return this.getRecordCount();
    }

    @Override
    void setLocked(boolean locked) {
        this.delegate.setLocked(locked);
    }

    @Override
    boolean isCompleted() {
        return this.delegate.isCompleted();
    }

    @Override
    ReportFormatter getOwner() {
        return this.delegate.getOwner();
    }

    @Override
    ReportContainer getContext() {
        return this.delegate.getContext();
    }

    @Override
    void setListener(ReportContainer.Listener listener) {
        this.delegate.setListener(listener);
    }

    @Override
    void flush() {
        this.delegate.flush();
    }

    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    boolean isReadOnly() {
        return this.delegate.isReadOnly();
    }

    @Override
    RecordCursor createRecord(int column, int row) {
        return this.createRecordAt(column, row, -1);
    }

    /**
     * Example: with offset 10, relative row 3 is requested as delegate row 13, and the returned
     * cursor is given offset 10.
     */
    @Override
    RecordCursor createRecordAt(int column, int row, int limit) {
        if (this.loadSection() == null) {
            return null;
        } else {
            int offset = this.getStartOffset();
            RecordCursor cursor = this.delegate.createRecordAt(column, row + offset, limit);
            if (cursor != null) {
                cursor.setOffset(offset);
            }

            return cursor;
        }
    }

    /**
     * The path goes to the delegate unchanged; only the returned cursor receives the window
     * offset.
     */
    @Override
    RecordCursor findRecord(GroupPath path) {
        if (this.loadSection() == null) {
            return null;
        } else {
            int offset = this.getStartOffset();
            RecordCursor cursor = this.delegate.findRecord(path);
            if (cursor != null) {
                cursor.setOffset(offset);
            }

            return cursor;
        }
    }

    @Override
    GroupPath getGroupPath(int column, int row) {
        return this.delegate.getGroupPath(column, this.toAbsoluteIndex(row));
    }

    @Override
    void loadGroup(GroupPath path, Section2 section) throws GroupProcessingException {
        this.delegate.loadGroup(path, section);
    }

    @Override
    SectionRange findSection(GroupPath path) throws DataEngineException {
        return this.delegate.findSection(path);
    }

    @Override
    ReportContainer.Listener findListener(ReportContainer.Listener.ListenerKey key) {
        return this.delegate.findListener(key);
    }

    /**
     * Translates a relative read into the delegate's absolute rows and returns the next row as a
     * relative index. Example: offset 10 and length 5 give last row 14, so row 2 becomes 12. In a
     * bounded read, lastRow -1 becomes 14, and lastRow 7 becomes 17, which is clipped to 14.
     */
    @Override
    int readRows(int row, ReadState state, boolean unchecked, int lastRow, boolean bounded, ReadProgress progress) throws DataEngineException {
        SectionRange section = this.loadSection();
        if (section == null) {
            // An unresolved range reads as empty, as in getRecordCount.
            if (progress != null) {
                progress.markEnd(true);
            }

            state.setEnd(true);
            return row;
        }

        int startGap = section.getStartGap();
        int offset = section.getOffset();
        int length = section.getLength();
        int last = offset + length - 1;
        row += offset;
        int firstRow = row;
        state.setRow(row);
        // In a bounded read starting past the window, for example relative row 6 (absolute 16 >
        // 14), the read ends at once and returns 6 unchanged.
        if (bounded) {
            if (row <= last) {
                if (lastRow >= 0) {
                    lastRow += offset;
                    if (lastRow > last) {
                        lastRow = last;
                    }
                } else {
                    lastRow = last;
                }
            } else {
                if (progress != null) {
                    progress.markEnd(true);
                }

                state.setEnd(true);
                return row - offset;
            }
        } else if (lastRow >= 0) {
            lastRow += offset;
        }

        row = this.delegate.readRows(row, state, unchecked, lastRow, bounded, progress);
        if (!unchecked) {
            Assertions.check(row >= offset);
        }

        state.setIndex(row - offset);
        int result = row - offset;
        // Reading that began at relative row 0 marks the window start. The start gap is applied as
        // spacing unless the document is hidden.
        if (firstRow == offset) {
            state.setStart(true);
            if (!this.getReportDocument().isHidden()) {
                state.setStartOffset(startGap);
            } else {
                state.setStartOffset(0);
            }
        }

        // Reaching or passing the window's last row marks the finish, with the start gap also used
        // as the end offset.
        if (row >= last) {
            state.setFinish(true);
            if (!this.getReportDocument().isHidden()) {
                state.setEndOffset(startGap);
            } else {
                state.setEndOffset(0);
            }
        }

        return result;
    }

    @Override
    boolean matches(SummaryField2 field) {
        return this.delegate.matches(field);
    }

    @Override
    EvaluationContext getChild(EvaluationContext context, int index) throws EvaluationException {
        return this.delegate.getChild(context, index);
    }

    @Override
    EvaluationContext getParent(EvaluationContext context, int index) throws EvaluationException {
        return this.delegate.getParent(context, index);
    }

    @Override
    List getChildren(AbstractSection section) {
        return this.delegate.getChildren(section);
    }

    @Override
    TextObject2 getDelegate() {
        return this.delegate;
    }

    @Override
    boolean isOpen() {
        return this.delegate.isOpen();
    }

    @Override
    void setVisible(int index, boolean visible) throws DataEngineException {
        this.delegate.setVisible(index, visible);
    }

    /**
     * Looks in three places in turn: the field, the part data's cached section, and then
     * delegate.findSection on the part data's path. A found range is written back to the part
     * data. A lookup failure returns null without caching, so a later call tries again.
     */
    private SectionRange loadSection() {
        if (this.cachedSection != null) {
            return this.cachedSection;
        } else {
            NestedPartData partData = this.getPartData();
            this.cachedSection = (SectionRange) partData.getCachedSection();
            if (this.cachedSection == null) {
                GroupPath path = partData.getPathKey();

                try {
                    this.cachedSection = this.delegate.findSection(path);
                } catch (DataEngineException e) {
                    return null;
                }

                partData.setCachedSection(this.cachedSection);
            }

            return this.cachedSection;
        }
    }

    public Collection<SubSectionIndex.Entry> getSubSections() throws EvaluationException {
        return this.delegate.getSubSections();
    }

    public RecordKey openSubReport(CrossTab crossTab, int index) throws EvaluationException {
        return this.delegate.openSubReport(crossTab, index);
    }

    @Override
    protected RecordKey openSubReportWithState(int row, CrossTab crossTab, SubReportState state, RecordProcessor processor) throws EvaluationException {
        return this.delegate.openSubReportWithState(this.toAbsoluteIndex(row), crossTab, state, processor);
    }

    @Override
    protected RecordKey openSubReportAt(int row, CrossTab crossTab, RecordProcessor processor) throws DataEngineException {
        return this.delegate.openSubReportAt(this.toAbsoluteIndex(row), crossTab, processor);
    }

    @Override
    public int getStartOffset() {
        return this.loadSection().getOffset();
    }

    /**
     * Example: offset 10 turns relative row 4 into absolute row 14.
     */
    @Override
    int toAbsoluteIndex(int row) {
        return this.getStartOffset() + row;
    }

    @Override
    SummaryInfo getSummaryInfo() {
        return this.delegate.getSummaryInfo();
    }

    @Override
    public CrossTabCollection getReportDocument() {
        return this.delegate.getReportDocument();
    }

    @Override
    public void close() throws DataEngineException {
    }

    public FormatInfo getFormatInfo() {
        return null;
    }

    @Override
    public void writeRange(BinaryWriter writer, GroupPath path, int start, int end, int[] columns) throws SerializationException2 {
        this.delegate.writeRange(writer, path, start, end, columns);
    }

    @Override
    public void applyOptions(ViewOptions options) throws DataEngineException {
        this.delegate.applyOptions(options);
    }

    @Override
    void setSelected(boolean selected) {
        this.delegate.setSelected(selected);
    }

    /**
     * Record order: storage-id record, record 52 with the base body and a count, this part's data,
     * the delegate's part data, and an empty record 53. readBody starts at record 52 and reads the
     * rest in the same order.
     */
    @Override
    void writeBody(BinaryWriter writer, SerialContext context) throws FormatException {
        writer.beginRecord(54, 1793, 1);
        writer.writeByte(2);
        writer.writeLong(this.getStorageId());
        writer.endRecord();
        writer.beginRecord(52, 2304, 4);
        super.writeBody(writer, context);
        int count = 0;
        writer.writeCount(count);

        for (int i = 0; i < count; ++i) {
            Assertions.check(false, "Base level storing not implemented");
            int value = 0;
            writer.writeInt(value);
        }

        writer.endRecord();
        // This part's data is written before the delegate's; readBody depends on this order when
        // it picks the second block to locate the source.
        NestedPartData partData = this.getPartData();
        partData.writeTo(writer, this.getLayoutKey());
        partData = this.getDelegate().getPartData();
        partData.writeTo(writer, this.getLayoutKey());
        writer.beginRecord(53, 2304, 0);
        writer.endRecord();
    }

    /**
     * Builds the part with the private constructor and lets readBody bind the delegate.
     */
    static NestedReportPart readNested(BinaryReader reader, SerialContext context, ReportDocument2 document, NestedPartData partData, DataSourceManager2 dataManager) throws FormatException, SerializationException2 {
        ReportDocument4 reportDocument = document.getReportDocument4();
        NestedReportPart part = new NestedReportPart(reportDocument, partData, dataManager, document.getEntry());
        part.readBody(reader, context, document);
        return part;
    }

    @Override
    void readBody(BinaryReader reader, SerialContext context, ReportDocument2 document) throws FormatException, SerializationException2 {
        reader.beginRecord(52, 2304, 2);
        super.readBody(reader, context, document);
        // Stored items are skipped, not kept.
        int count = reader.readCount();

        for (int i = 0; i < count; ++i) {
            reader.skipItem();
        }

        reader.endRecord();
        document.getReportDocument4();
        // The first part-data block belongs to this part; the second, read next, identifies the
        // delegate.
        this.setPartData(NestedPartData.read(reader, document));
        NestedPartData sourceData = NestedPartData.read(reader, document);

        try {
            // The delegate is resolved through the data manager, and engine errors are rethrown as
            // FormatException.
            TextObject2 source = this.getDataManager().find(sourceData);
            Assertions.check(source != null);
            this.initFrom(source);
        } catch (DataEngineException e) {
            throw new FormatException(e);
        }

        reader.beginRecord(53, 2304, 2);
        reader.endRecord();
    }

    @Override
    void reset() {
        this.delegate.reset();
    }

    public ReportLocation getCharacterStyle() {
        return this.delegate.getCharacterStyle();
    }

    @Override
    boolean isLoaded() {
        return this.delegate.isLoaded();
    }
}
