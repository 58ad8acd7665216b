package com.dranetor.reports.exporters.format.page.pdf.pdflib;

import java.awt.Color;

/**
 * The pdf page of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class PdfPage
{
    public void pdComment(String text)
    {
    }

    public void pdPush()
    {
    }

    public void pdSetFillColour(Color color)
    {
    }

    public int getTwipsToPoints(int value)
    {
        return 0;
    }

    public void pdFillNonZero()
    {
    }

    public void pdClipEndPathNonZero()
    {
    }

    public double getUserUnit()
    {
        return 0;
    }

    public void pdAppendRectPath(double value, double value2, double value3, double value4)
    {
    }

    public void pdPop()
    {
    }

    public void pdSetStrokeColour(Color color)
    {
    }

    public void pdSetLineWidth(double value)
    {
    }

    public void pdSetLineDashPattern(int[] ints, int value)
    {
    }

    public void pdStrokePath()
    {
    }

    public void pdCloseFillStrokeNonZero()
    {
    }

    public void pdEndPath()
    {
    }

    public void pdConcatCTM(double value, double value2, double value3, double value4, double value5, double value6)
    {
    }

    public void pdDoExternalImage(PdfXImage pdfXImage)
    {
    }

    public void pdMoveTo(double value, int value2)
    {
    }

    public void pdLineTo(double value, int value2)
    {
    }

    public void pdCurveTo(double value, int value2, double value3, int value4, double value5, int value6)
    {
    }
}
