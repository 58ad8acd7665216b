package com.jalrolor.reports.commands;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.common.FormatException;

/**
 * The save methods throw FormatException; the format queries declare no checked exception.
 */
public interface SavedDataWriter
{
   int getSavedDataFormat(int p0);
   
   void saveAdditionalSavedData(ReportDocument2 p0, int p1) throws FormatException;
   
   void saveAdditionalDataProviderInfo(ReportDocument2 p0) throws FormatException;
   
   boolean supportsSavedDataFormat(int p0);
   
   void saveTemplateInfo(DirectoryEntry p0) throws FormatException;
}
