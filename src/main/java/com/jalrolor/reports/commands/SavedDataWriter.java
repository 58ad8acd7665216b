/*
 * Callback used when saving a report: it maps and checks saved-data format values, writes extra
 * saved data and data-provider info for a report, and writes template info under a POIFS
 * directory.
 */
package com.jalrolor.reports.commands;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.common.FormatException;

public interface SavedDataWriter
{
   int getSavedDataFormat(int saveDataVal);
   
   void saveAdditionalSavedData(ReportDocument2 newReport, int formatVersion) throws FormatException;
   
   void saveAdditionalDataProviderInfo(ReportDocument2 newReport) throws FormatException;
   
   boolean supportsSavedDataFormat(int formatVal);
   
   void saveTemplateInfo(DirectoryEntry root) throws FormatException;
}
