package com.jalrolor.reports.commands;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipSize;
import com.jalrolor.reports.common.Size;
import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.ReportFont;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Measures the characters of a font, in twips, as a report lays out its objects.
 */
public class TextMeasurer
{
    private static final FontRenderContext RENDER_CONTEXT = new FontRenderContext(null, true, true);
    private static final int TWIPS_PER_POINT = 20;

    /**
     * The size of the font's widest and tallest character.
     */
    public Size measure(LogicalFont font)
    {
        TwipSize size = font.getMaxCharSize();
        return new Size(size.getWidth(), size.getHeight());
    }

    public CornerEllipse measure(ReportFont font)
    {
        Rectangle2D bounds = font.getBaseFont().getMaxCharBounds(RENDER_CONTEXT);
        return new CornerEllipse((int) Math.round(bounds.getWidth() * TWIPS_PER_POINT), (int) Math.round(bounds.getHeight() * TWIPS_PER_POINT));
    }
}
