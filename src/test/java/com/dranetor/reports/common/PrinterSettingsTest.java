/*
 * Checks how printer settings pick a paper from a size in twips and how they round-trip through a
 * record archive. storeAndLoad writes the settings into a temporary storage through an output
 * archive, closes it, and loads new settings from a reader over the same storage. The test first
 * checks size matching and orientation, then a stored A4 landscape page.
 */
package com.dranetor.reports.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.reports.common.archiveoptions.ArchiveOptions;
import com.dranetor.reports.common.filemanagement.RandomAccessStorages;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.filemanagement.TempRandomAccessStorage;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.priterio.sdk.enums.PageOrientationType;

import org.junit.jupiter.api.Test;

/**
 * A report's page size is matched to a known paper only where both sides fit it exactly (a wide page is that paper turned landscape), and the printer settings are saved with the report and loaded back.
 */
class PrinterSettingsTest
{
    /**
     * Returns a new PrinterSettings built from what was stored, not the object passed in. The
     * writer is closed before the reader is built over the same storage.
     */
    private static PrinterSettings storeAndLoad(PrinterSettings settings) throws Exception
    {
        TempRandomAccessStorage storage = new TempRandomAccessStorage();
        ReportArchive writer = StreamBuilder.getOutputArchive(storage, 3072, new ArchiveOptions());
        settings.store(writer);
        writer.close();
        RecordReader reader = StreamBuilder.getArchive(RandomAccessStorages.asInputStream(storage, 0L, true), 3072, 3072, new StreamBuilder.StreamOptions());
        return PrinterSettings.Load(reader);
    }

    @Test
    void pageSizeIsMatchedToAPaperAndSavedWithTheReport() throws Exception
    {
        // At 1440 twips per inch, 15840 by 12240 twips is 11 by 8.5 inches: letter paper with its
        // long side across.
        assertEquals(DMPaperSize.DMPAPER_LETTER.toDMPaperSizeInt(), PrinterSettings.calculatePaperSizeIntFromSize(new TwipSize(15840, 12240)));
        // 10000 by 14000 twips fits no known paper exactly, so the user-defined paper code comes
        // back.
        assertEquals(DMPaperSize.DMPAPER_USER, PrinterSettings.calculatePaperSizeIntFromSize(new TwipSize(10000, 14000)));
        PrinterSettings wide = PrinterSettings.GetDefaultSettings();
        // Setting the size from twips sets both the paper code and the orientation. This page is
        // wider than tall, so it gives letter paper turned landscape.
        wide.setPaperSize(15840, 12240);
        assertEquals(DMPaperSize.DMPAPER_LETTER.toDMPaperSizeInt(), wide.getPaperSize());
        assertEquals(PageOrientationType.landscape, wide.getPaperOrientation());

        PrinterSettings a4 = PrinterSettings.GetDefaultSettings();
        a4.setPaperSize(DMPaperSize.DMPAPER_A4.toDMPaperSizeInt());
        // Orientation is set separately from the paper code here, and both must come back from the
        // store.
        a4.setPaperOrientation(PageOrientationType.landscape);
        PrinterSettings loaded = storeAndLoad(a4);
        assertEquals(DMPaperSize.DMPAPER_A4.toDMPaperSizeInt(), loaded.getPaperSize());
        assertEquals(PageOrientationType.landscape, loaded.getPaperOrientation());
    }
}
