package com.torvevia.reports.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.reportconverter.ReportConversionException;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The request handlers save a report to a report file (ReportSaver) and open it again
 * (ReportDocumentRequestHandler.open, through JRCReportLoader), with the v12 save loader in both
 * directions.
 */
class ReportSaverTest
{
    @Test
    void aSavedReportOpensAgainWithItsTitle(@TempDir Path dir) throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        File file = dir.resolve("orders.rpt").toFile();

        ReportSaver.save(report, file.getPath(), true);
        ReportDocument opened = ReportDocumentRequestHandler.open(file.getPath(), "", Locale.ENGLISH, Locale.ENGLISH, 0);

        assertEquals("Orders", opened.getDocumentTitle());
    }

    /**
     * A missing file fails as a file that is not found; a file that is no compound report file
     * fails as a report that could not be loaded, whether it is opened by name or as a stream.
     */
    @Test
    void whatIsNoReportFileDoesNotOpen(@TempDir Path dir) throws Exception
    {
        String missing = dir.resolve("missing.rpt").toString();
        SaveLoadException notFound = assertThrows(SaveLoadException.class, () -> ReportDocumentRequestHandler.open(missing, "", Locale.ENGLISH, Locale.ENGLISH, 0));
        assertInstanceOf(FileNotFoundException.class, notFound.getCause());

        Path text = Files.write(dir.resolve("notes.rpt"), "not a report".getBytes(StandardCharsets.US_ASCII));
        assertThrows(ReportConversionException.class, () -> ReportDocumentRequestHandler.open(text.toString(), "", Locale.ENGLISH, Locale.ENGLISH, 0));
        assertThrows(ReportConversionException.class, () -> ReportDocumentRequestHandler.open(Files.newInputStream(text), "", Locale.ENGLISH, Locale.ENGLISH, 0));
    }
}
