package com.dranetor.reports.exporters.format.page.pdf.dom;

/**
 * The pdf collision tester of the report engine.
 */
public interface PdfCollisionTester
{
}
