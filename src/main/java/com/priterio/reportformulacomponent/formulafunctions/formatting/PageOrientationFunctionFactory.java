package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.common.PrinterSettings;

/**
 * The constants of format formulas for the orientations of the printed page, with the codes that
 * the printer settings keep.
 */
public class PageOrientationFunctionFactory extends ConstantFunctionFactory
{
    private static final PageOrientationFunctionFactory instance = new PageOrientationFunctionFactory();

    private PageOrientationFunctionFactory()
    {
        super(new ConstantFunction("crPortrait", PrinterSettings.DMORIENT_PORTRAIT),
              new ConstantFunction("crLandscape", PrinterSettings.DMORIENT_LANDSCAPE));
    }

    public static PageOrientationFunctionFactory getInstance()
    {
        return instance;
    }
}
