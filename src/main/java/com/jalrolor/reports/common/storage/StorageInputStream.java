package com.jalrolor.reports.common.storage;

public class StorageInputStream {
    public void release() {
    }
}
