/*
 * Turns a font index into a FontSpec built by the caller's factory. Indexes TIMES_0 through
 * TIMES_5 all yield the same Times New Roman spec, and VERDANA_BOLD yields a Verdana spec that
 * differs only in the last factory argument (700 instead of 400).
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.FontSpec;
import com.jalrolor.reports.common.ReportFactory;
import com.jalrolor.reports.common.diagnostics.Assertions;

import java.util.Locale;

/**
 * Fonts used by commands, selected by index.
 */
public final class FontDefaults
{
  public static final int TIMES_0 = 0;

  public static final int TIMES_1 = 1;

  public static final int TIMES_2 = 2;

  public static final int TIMES_3 = 3;

  public static final int TIMES_4 = 4;

  public static final int TIMES_5 = 5;

  public static final int VERDANA_BOLD = 6;

  public static FontSpec fontFor(ReportFactory reportFactory, Locale locale, int codePage)
  {
    switch (codePage)
    {
      // The six Times indexes fall through to one shared return, so changing this spec changes it
      // for all six.
      case TIMES_0:
      case TIMES_1:
      case TIMES_2:
      case TIMES_3:
      case TIMES_4:
      case TIMES_5:
        return reportFactory.create("Times New Roman", FontSpec.FontKind.STANDARD,
                                    FontSpec.CharSet.DEFAULT, 200, false, false, false, 400);
      case VERDANA_BOLD: // bold Verdana
        return reportFactory.create("Verdana", FontSpec.FontKind.STANDARD, FontSpec.CharSet.DEFAULT, 200, false, false, false, 700);
    }

      // Any other index fails the assertion; if execution continues past it, null is returned, so
      // callers should pass only the constants above.
      Assertions.check(false);
    return null;
  }
}
