package com.jalrolor.reports.databrowser;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.binary.BinaryBuffer;
import com.jalrolor.reports.core.io.InputArchive;

/**
 * The data source of a report part at group level 0; an alert's root is based on another source.
 */
public class RootDataSource extends TextObject2 {
    private TextObject2 baseSource;

    public RootDataSource(com.jalrolor.reports.commands.ReportDocument4 document, SourceKey key, DataSourceManager2 manager,
            DirectoryEntry storage) {
        super(document, key, manager, storage);
    }

    public void setBaseSource(TextObject2 textObject2) {
        this.baseSource = textObject2;
    }
}
