package com.dranetor.reports.common;

import com.dranetor.reports.common.encryption.EncryptionInfo;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.reportdefinition.IPageFormattingManagerBase;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.Locale;

/**
 * A document: its summary information, with the dates that it was made, saved and printed, and how
 * it is encrypted.
 */
public class Document
{
    private final EncryptionInfo encryptInfo = null;
    private DocumentSummaryInfo summInfo = new DocumentSummaryInfo();
    private boolean disposed;

    public DocumentSummaryInfo getSummInfo()
    {
        return this.summInfo;
    }

    public EncryptionInfo getEncryptionInfo()
    {
        return this.encryptInfo;
    }

    public boolean isDisposed()
    {
        return this.disposed;
    }

    /**
     * The document's summary information counts the time that it is edited from now on, as the
     * document is made or opened. A document without summary information, such as a subreport,
     * records nothing here or below.
     */
    public void startEditTimeCount()
    {
        if (getSummInfo() != null)
        {
            getSummInfo().startEditTimeCount();
        }
    }

    /**
     * The summary information records a save: its date, one more revision and the time edited so
     * far.
     */
    public void recordSave()
    {
        if (getSummInfo() != null)
        {
            getSummInfo().recordSaveDate();
            getSummInfo().incrRevNum();
            getSummInfo().recordAndRestartEditTimeCount();
        }
    }

    /** The summary information records that the document was printed now. */
    public void recordPrint()
    {
        if (getSummInfo() != null)
        {
            getSummInfo().recordPrintDate();
        }
    }

    /** Lets go of what the document holds; it is not used after. */
    public void dispose()
    {
        this.disposed = true;
        this.summInfo = null;
    }

    /** A new report without a title, made with the given data source and page formatting managers. */
    public static ReportDocument createSimpleReport(Object objectValue, Object objectValue2, Locale locale, Locale locale2, DocumentProgress documentProgress)
    {
        return ReportDocument.createSimpleReport((IDataSourceManager) objectValue, (IPageFormattingManagerBase) objectValue2, locale, locale2, "", "", documentProgress);
    }
}
