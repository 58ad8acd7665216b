/*
 * Builds undoable commands that insert a line object running from a point in one report section to
 * a point in another. create supplies a default look and delegates to createWithStyle, which logs,
 * rejects missing arguments, constructs the command and calls setUp before returning it. When the
 * command runs, createModel resolves the stored start and end sections and builds the LineObject
 * from them, while getNextTop decides where content after the line starts, moving it below the
 * reference rectangle when the line crosses sections.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.Point2;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.enums.LineStyle2;
import com.jalrolor.reports.enums.LineWidth;

import java.awt.Color;

import org.apache.log4j.Logger;

public class InsertLineObjectCommand extends LineCommandBase
{
	private static String commandName = "InsertLineObjectCommand";
	private static Logger log = Logger.getLogger("com.jalrolor.reports.F.hB");
	
	public static ReportCommand3 create(ReportDocument2 document, AbstractSection firstSection, Rectangle2 contentRect, AbstractSection finalSection, Point2 endMarker, String name)
		throws InvalidRangeException
	{
		// The parameter array and its string concatenations are built only when the level is
		// enabled, so disabled logging costs a single level check.
		if (log.isEnabledFor(LOG_LEVEL))
		{
			Object[] parameters = new Object[] {
				"topLeftSection=" + firstSection,
				"contentRect=" + contentRect,
				"bottomRightSection=" + finalSection,
				"bottomRight=" + endMarker,
				"objectName=" + name
			};
			CommandLogger.logCall(log, LOG_LEVEL, commandName, null, true, document, parameters);
		}
		// Defaults are a dashed, 1-point, black line that does not expand to the next section;
		// because createWithStyle logs under the same command name, an enabled logger records an
		// entry and an exit from both methods.
		ReportCommand3 command = createWithStyle(document, firstSection, contentRect, finalSection, endMarker, name, LineStyle2.DASH_LINE, LineWidth.POINT_1, Color.BLACK, false);
		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logCall(log, LOG_LEVEL, commandName, command, false, document, null);
		}
		return command;
	}

	public static ReportCommand3 createWithStyle(ReportDocument2 document, AbstractSection firstSection, Rectangle2 contentRect, AbstractSection finalSection, Point2 endMarker, String name, LineStyle2 style, LineWidth weight, Color colour, boolean extendSection)
		throws InvalidRangeException
	{
		if (log.isEnabledFor(LOG_LEVEL))
		{
			Object[] parameters = new Object[] {
				"topLeftSection=" + firstSection,
				"contentRect=" + contentRect,
				"bottomRightSection=" + finalSection,
				"bottomRight=" + endMarker,
				"objectName=" + name,
				"lineStyle=" + style,
				"lineWidth=" + weight,
				"lineColour=" + colour,
				"expandToNextSection=" + extendSection
			};
			CommandLogger.logCall(log, LOG_LEVEL, commandName, null, true, document, parameters);
		}

		Assertions.check(firstSection != null && contentRect != null && finalSection != null && endMarker != null);
		Assertions.check(style != null && weight != null && colour != null);
		// This explicit test makes any null argument throw InvalidRangeException whatever
		// Assertions.check does with a false condition, so the constructor never receives a null
		// section, point, style, width or colour.
		if (firstSection == null || contentRect == null || finalSection == null || endMarker == null
			|| style == null || weight == null || colour == null)
		{
			throw new InvalidRangeException();
		}

		BaseCommand2 command = new InsertLineObjectCommand(document, firstSection, contentRect, finalSection, endMarker, name, style, weight, colour, extendSection);
		command.setUp();

		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logCall(log, LOG_LEVEL, commandName, command, false, document, null);
		}
		return command;
	}

	private InsertLineObjectCommand(ReportDocument2 document, AbstractSection firstSection, Rectangle2 contentRect, AbstractSection finalSection, Point2 endMarker, String name, LineStyle2 style, LineWidth weight, Color colour, boolean extendSection)
	{
		super(document, commandName, firstSection, contentRect, finalSection, endMarker, name, style, weight, colour, extendSection);
	}

	@Override
	protected ReportObject2 createModel() throws ReportSource
	{
		// The sections are resolved from the stored references each time the model is created
		// rather than taken straight from the constructor arguments.
		AbstractSection firstSection = resolveSection(m_startSection);
		AbstractSection finalSection = resolveSection(m_endSection);

		return new LineObject(firstSection, m_formatting.getFormatting(), finalSection, m_contentRect, m_endMarker, m_lineStyle.getValue(), m_lineColour, m_expandToNextSection);
	}

	@Override
	protected int getNextTop(ReportObject2 line, Rectangle2 refPoint)
	{
		// The base result is kept for a line that stays within a single section.
		int nextTop = super.getNextTop(line, refPoint);

		Assertions.check(line != null, "object expected");

		// A line spanning several sections continues below the reference rectangle
		if (m_endSection != m_startSection)
		{
			LineObject model = (LineObject)line;
			// Example: with refPoint.y at 200 and a line height of 12, an expanding line gives
			// 212, otherwise 201; the cast relies on the object being the LineObject that
			// createModel builds.
			nextTop = refPoint.y + (model.isExpandToNextSection() ? model.getLineHeight() : 1);
		}
		
		return nextTop;
	}
}
