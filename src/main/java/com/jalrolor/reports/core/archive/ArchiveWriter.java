package com.jalrolor.reports.core.archive;

public class ArchiveWriter {
}
