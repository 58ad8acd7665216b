package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.value.BinaryValue;
import com.jalrolor.reports.core.io.OutputArchive;
import java.util.Set;

public class DataSourceStorage {
    public void close() {
    }

    public Set<String> getNames() {
        return null;
    }

    public BinaryValue getValue(String s) {
        return null;
    }

    public void write(OutputArchive z) {
    }
}
