package com.jalrolor.reports.databrowser;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.binary.BinaryBuffer;
import com.jalrolor.reports.core.io.InputArchive;

public class RootDataSource extends TextObject2 {
    private TextObject2 baseSource;

    public void setBaseSource(TextObject2 textObject2) {
        this.baseSource = textObject2;
    }
}
