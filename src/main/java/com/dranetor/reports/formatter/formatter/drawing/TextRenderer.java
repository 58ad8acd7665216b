package com.dranetor.reports.formatter.formatter.drawing;

import com.torvevia.priterio.paragrapher.PFormattedLine;
import com.torvevia.priterio.paragrapher.PFormattedParagraph;
import com.torvevia.priterio.paragrapher.PFormattedTabUnit;
import com.torvevia.priterio.paragrapher.PFormattedText;
import com.torvevia.priterio.paragrapher.PLogicalParagraphAlignment;
import com.torvevia.priterio.paragrapher.PLogicalTabAlignment;
import com.torvevia.priterio.paragrapher.PTabStop;
import com.torvevia.priterio.paragrapher.PTextElement;
import com.dranetor.Utilities.Twips;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.Twip;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.formatter.formatter.encapsulation.TextEncapsulationTags;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedParagraph;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedTextDefinition;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedTextLine;
import com.dranetor.reports.formatter.formatter.objectformatter.RunInfo;
import com.dranetor.reports.formatter.formatter.objectformatter.TabUnit;
import com.dranetor.reports.formatter.formatter.objectformatter.TextFormatter;
import com.dranetor.reports.reportdefinition.Paragraph;
import com.dranetor.reports.reportdefinition.ParagraphElement;
import com.dranetor.reports.reportdefinition.TabStop;
import com.dranetor.reports.reportdefinition.TextElement;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.ReadingOrderType;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public class TextRenderer
{
	private PFormattedText formattedText;
	private FormattedTextDefinition definition;
	/**
	 * @param definition the reference to the FormattedTextDefinition not null
	 */
	public TextRenderer(FormattedTextDefinition definition)
	{
		assert definition != null;
		this.definition = definition;
	}
	/**
	 * Builds the paragrapher text from the formatted definition.
	 * Called on the first draw; after that the width is assumed not to change.
	 * @param nAvailWidth the number of twips available for the length of the text
	 */
	private void layoutText(int nAvailWidth)
	{
		formattedText = new PFormattedText();
		formattedText.setTotalWidth(nAvailWidth);
		// Accumulates line heights across all paragraphs, so baselines are measured from the top
		// of the whole text. For example, after lines of height 240 and 260, a line with ascent
		// 200 gets its baseline at 700.
		int nPreviousTotalHeight = 0;
		for (int i = 0; i < definition.getParagraphCount(); i++)
		{
			FormattedParagraph formattedParagraph = definition.getNthFormattedParagraph(i);
			Paragraph paragraph = formattedParagraph.getParagraph();
			boolean bLeftToRight = paragraph.getReadingOrder() == ReadingOrderType.leftToRightOrder;
			PLogicalParagraphAlignment lparAlign = toParagraphAlignment(
				paragraph.getAlignment(), bLeftToRight);
			// set paragraph properties
			PFormattedParagraph pPar = new PFormattedParagraph(bLeftToRight, lparAlign);
			pPar.setMargins( formattedParagraph.getFirstLineIndent(),                             formattedParagraph.getLeftIndent(), formattedParagraph.getRightIndent());
			int nLineSpacing = formattedParagraph.getLineSpacing();
			if (formattedParagraph.getLineSpacingType() == LineSpacingType.multiple)
			{
				pPar.setMultipleLineSpacing(Paragraph.FixedPointToDouble(nLineSpacing));
			}
			else
			{
				pPar.setExactLineSpacing(nLineSpacing);
			}
			formattedText.addParagraph(pPar);
			// set tabstops
			for (int nTabStop = 0; nTabStop < paragraph.getTabStopCount(); nTabStop++)
			{
				TabStop tabStop = paragraph.getNthTabStop(nTabStop);
				pPar.addTabStop(new PTabStop(tabStop.getXOffset(), toTabAlignment(tabStop.getTabKind())));
			}
			// add the lines to the paragraph
			int currentRunN = 0;
			for (int l = 0; l < formattedParagraph.getLineCount(); l++)
			{
				FormattedTextLine line = formattedParagraph.getNthLine(l);
				PFormattedLine pLine = new PFormattedLine(
					l == 0, l == formattedParagraph.getLineCount() - 1);
				pLine.setTextExtent(Twip.PointsToTwips( (line.getExtent())));
				pLine.setYMetrics(
					nPreviousTotalHeight + line.getAscent(), line.getAscent(), line.getDescent());
				pPar.addLine(pLine);
				// add the tab units to the line
				if (line.isEmpty())
				{
					// An empty line still needs one empty element for its font and colour, taken
					// from the paragraph's first element; a paragraph with no elements would fail
					// here.
					ParagraphElement pe = (ParagraphElement)paragraph.getElements().get(0);
					PFormattedTabUnit pTabUnit = new PFormattedTabUnit();
					pTabUnit.setLogicalTabAlignment(PLogicalTabAlignment.leading, 0, 0, 0);
					pLine.addTabUnit(pTabUnit);
					pTabUnit.addLogicalTextElement(new PTextElement(
						"", TextFormatter.getPFont(pe.getFontColour()),
						pe.getFontColour().getColour(), 0, pPar.isLeftToRight()));
					// A single element, so the visual order is just element 0.
					int[] visualToLogicalMap = {0};
					pTabUnit.setVisualToLogicalMap(visualToLogicalMap);
				}
				else
				{
					// Run index is set once per line and keeps advancing through the line's tab
					// units; each tab unit consumes runs up to its first run index plus its run
					// count.
					currentRunN = line.getFirstRunIndex();
					for (int tu = 0; tu < line.getTabUnitCount(); tu++)
					{
						TabUnit tabUnit = line.getNthTabUnit(tu);
						PFormattedTabUnit pTabUnit = new PFormattedTabUnit();
						pTabUnit.setLogicalTabAlignment(
							toTabAlignment(tabUnit.getAlignment()),
							Twip.PointsToTwips(tabUnit.getPosition()),
							tabUnit.getDecimalAlignElementN(),
							tabUnit.getDecimalAlignCharN());
						pLine.addTabUnit(pTabUnit);
						// add text to the tabunits
						int nLastRun = tabUnit.getFirstRunIndex() + tabUnit.getRunCount();
						for (; currentRunN< nLastRun; currentRunN++)
						{
							RunInfo runInfo =
								(RunInfo)formattedParagraph.getRuns().get(currentRunN);
							// Tab runs add no text; the tab unit's alignment and position supply
							// the gap.
							if (!runInfo.isTabRun)
							{
								TextElement textElement = (TextElement)paragraph.getElements().get(
									runInfo.elementIndex);
								// Takes charCount characters from indexInElement, e.g. index 3 and
								// count 4 gives characters 3 to 6.
								String text = textElement.getText().substring(
									runInfo.indexInElement,
									runInfo.indexInElement + runInfo.charCount);
								pTabUnit.addLogicalTextElement(new PTextElement(
									text, TextFormatter.getPFont(textElement.getFontColour()),
									textElement.getFontColour().getColour(),
									textElement.getCharacterSpacing(), runInfo.isLeftToRight()));
							}
						}
						int[] visToLog = tabUnit.getVisualToLogicalMap(formattedParagraph);
						pTabUnit.setVisualToLogicalMap(visToLog);
					}// end loop over tabunits in a line
				}// end if not empty
				nPreviousTotalHeight += line.getHeight();
			}// end loop over the lines in a paragraph
		}// end loop over the paragraphs
	}
	/**
	 * Draw the requested lines.
	 * <br><b>Precondition:</b>
	 * nStartLine >= 0 && linesToDraw >= 1
	 * @param g the graphics to draw on
	 * @param nAvailWidth the available width in twips
	 * @param nAvailHeight the available height in twips
	 * @param nStartLine the first line to draw, inclusive
	 * @param linesToDraw the number of lines to draw
	 */
	public void draw(Graphics2D g, int nAvailWidth, int nAvailHeight,
		int nStartLine, int linesToDraw)
	{
		assert nStartLine >= 0;
		assert linesToDraw >= 1;
		int nRotation = definition.getRotationProperty();
		// With a nonzero rotation the text runs along the available height, so the height becomes
		// the text width.
		int nTextWidth = (nRotation == 0)?  nAvailWidth: nAvailHeight;
		if (formattedText == null)
		{
			layoutText(nTextWidth);
		}
		else
		{
			// Layout happens once with the first width; a later call with a different width would
			// draw the old layout.
			assert nTextWidth == formattedText.getTotalWidth();
		}
		AffineTransform transform = g.getTransform();
		// The graphics transform is changed here for zoom and rotation and put back after drawing,
		// so callers get their transform back unchanged.
		Twips twips = prepareGraphics(g, nAvailWidth, nAvailHeight, nRotation);
		formattedText.draw(g, twips, nStartLine, linesToDraw,
			definition.getLineOffset(nStartLine, false), 0, 0);
		g.setTransform(transform);
	}
	/**
	 * Encapsulates the specified lines.
	 * @param nRealStartLine the first line to encapsulate
	 * @param linesToEncap the number of lines to encapsulate
	 */
	public void encapsulate(
		EncapsulationInfo encapInfo, ReportArchive archive, TextEncapsulationTags textTags, int nRealStartLine, int linesToEncap)
		throws ArchiveException
	{
		// nRealStartLine counts lines across all paragraphs. Whole paragraphs before it are
		// skipped by subtracting their line counts. For example, with paragraphs of 3 and 5 lines,
		// start 4 and count 2, the first is skipped and lines 1 and 2 of the second are
		// encapsulated.
		for (int p = 0; linesToEncap > 0 && p < definition.getParagraphCount(); p++)
		{
			FormattedParagraph par = definition.getNthFormattedParagraph(p);
			if (nRealStartLine < par.getLineCount())
			{
				int linesToEncapForParagraph = par.getLineCount() - nRealStartLine;
				if (linesToEncap < linesToEncapForParagraph)
				{
					linesToEncapForParagraph = linesToEncap;
				}
				par.encapsulate(encapInfo, archive, textTags, nRealStartLine, linesToEncapForParagraph);
				// Every paragraph after the first touched one starts at its own first line.
				nRealStartLine = 0;
				linesToEncap -= linesToEncapForParagraph;
			}
			else
			{
				nRealStartLine -= par.getLineCount();
			}
			//go to the next paragraph
		}
	}

	/**
	 * Transform the alignment to the paragraph alignment, needs the reading order.
	 */
	private PLogicalParagraphAlignment toParagraphAlignment(
		AlignmentType align, boolean bLeftToRight)
	{
		switch (align)
		{
			case left:
			{//there is a difference between leading and left, trailing a right aligned
				// Physical left is the leading edge only in left-to-right text; in right-to-left
				// text it is trailing.
				return (bLeftToRight)?
					PLogicalParagraphAlignment.leading: PLogicalParagraphAlignment.trailing;
			}
			case centred:
			{
				return PLogicalParagraphAlignment.centred;
			}
			case right:
			{
				return (bLeftToRight) ?
					PLogicalParagraphAlignment.trailing: PLogicalParagraphAlignment.leading;
			}
			case justified:
			{
				return PLogicalParagraphAlignment.justified;
			}
			default:
			{
				// With assertions enabled this fails first; otherwise the exception is thrown.
				assert false: "Unknown paragraph alignment type.";
				throw new CrystalIllegalArgumentException("JRC00005020");
			}
		}
	}

    /**
     * Map the AlignmentType to the PLogicalTabAlignment. Visual/physical Left/Right
     * do not exist for tabbed text.
     */
	private PLogicalTabAlignment toTabAlignment(AlignmentType align)
	{
        switch (align)
		{
			case left:
			{
				// Tab alignment ignores reading order: left is always leading and right always
				// trailing.
				return PLogicalTabAlignment.leading;
			}
			case centred:
			{
				return PLogicalTabAlignment.centred;
			}
			case right:
			{
				return PLogicalTabAlignment.trailing;
			}
			case decimal:
			{
				return PLogicalTabAlignment.decimal;
			}
			default:
			{
				assert false: "Unknown paragraph alignment type.";
				throw new CrystalIllegalArgumentException("JRC00005021");
			}
		}
    }

    /**
	 * Sets up the graphics for the current zoom and rotation and returns the twips converter to use.
	 */
	public static Twips prepareGraphics(Graphics2D g, int nAvailWidth, int nAvailHeight, int nRotation)
    {
        Twips twips = new Twips(g);
        final double dReqNTwipsPerPixel = 20;
	    // Zoom is the horizontal scale relative to 20 twips per pixel. For example, with 15 twips
	    // per pixel the ratio is 1.333, so a scale of 2 gives zoom 150.
	    double dRatio = dReqNTwipsPerPixel / twips.getNTwipsPerPixel();
	    AffineTransform g2dTransform = g.getTransform();
        int zoom = (int)Math.round( (100 * g2dTransform.getScaleX() / dRatio ));
        // Below 100 percent the existing transform is kept and a fixed 20 twips per pixel is used.
        if (zoom < 100)
        {
            twips.setNTwipsPerPixel(20);
        }
        else
        {
			//set identity, we don't want to double transform
			g.setTransform(new AffineTransform());
			//set translation only
			g.translate(g2dTransform.getTranslateX(), g2dTransform.getTranslateY());
			// The scale now comes from the zoom factor, which is why only the translation of the
			// old transform is kept.
			twips.setZoomFactor(zoom);
        }
	    //rotation
		float fAvailWidth = twips.toNPixelsF(nAvailWidth);
		float fAvailHeight = twips.toNPixelsF(nAvailHeight);
		if (nRotation == 90)
		{//move the origin to the left bottom, then rotate
			// For 90 degrees, the origin moves to the bottom left and the text is rotated to run
			// upward.
			g.translate(0, fAvailHeight);
            g.rotate(3 * Math.PI/2, 0, 0);
		}
		else if (nRotation == 270)
		{
			// For 270 degrees, the origin moves to the top right and the text is rotated to run
			// downward; other rotations are left unrotated.
			g.translate(fAvailWidth, 0);
            g.rotate(Math.PI / 2, 0, 0);
		}
        return twips;
    }
}
