package com.jalrolor.reports.core.archive;

public class ArchiveReader {
}
