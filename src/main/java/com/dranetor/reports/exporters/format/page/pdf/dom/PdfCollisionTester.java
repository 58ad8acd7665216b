package com.dranetor.reports.exporters.format.page.pdf.dom;

/**
 * Tells whether two objects placed on a PDF rendering layer collide.
 */
public interface PdfCollisionTester
{
    boolean collides(Object object1, Object object2);
}
