package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.Twips;
import com.torvevia.priterio.paragrapher.PFont;
import com.torvevia.priterio.paragrapher.PFormattedLine;
import com.torvevia.priterio.paragrapher.PFormattedParagraph;
import com.torvevia.priterio.paragrapher.PFormattedTabUnit;
import com.torvevia.priterio.paragrapher.PFormattedText;
import com.torvevia.priterio.paragrapher.PLogicalParagraphAlignment;
import com.torvevia.priterio.paragrapher.PLogicalTabAlignment;
import com.torvevia.priterio.paragrapher.PTextElement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.font.LineMetrics;
import java.io.IOException;

/**
 * <code>EMText</code> is a line of text on a report page: its box, its font and colour, its
 * alignment in the box, and the text, drawn by the paragrapher.
 */
public class EMText extends EMPageObject {

	private int x;
	private int y;
	private int width;
	private int height;
	private String faceName;
	private int fontSize;
	private int weight;
	private boolean italic;
	private boolean underline;
	private int rgb;
	private PLogicalParagraphAlignment alignment;
	private String text;

	/**
	 * Reads, in order: x, y, width and height (compressed ints, twips), the font's face name, its
	 * size in twips (compressed int) and weight (compressed short), italic and underline
	 * (booleans), the colour as RGB (compressed int), the alignment (unsigned byte: 0 leading, 1
	 * centred, 2 trailing, 3 justified) and the text.
	 */
	public boolean init(TSLVRecord record, ServerMessage message) {
		try {
			x = record.readCompressedInt();
			y = record.readCompressedInt();
			width = record.readCompressedInt();
			height = record.readCompressedInt();
			faceName = record.readUTF8String();
			fontSize = record.readCompressedInt();
			weight = record.readCompressedShort();
			italic = record.readBoolean();
			underline = record.readBoolean();
			rgb = record.readCompressedInt();
			int alignmentN = record.readUnsignedByte();
			if (alignmentN >= PLogicalParagraphAlignment.values().length) {
				return false;
			}
			alignment = PLogicalParagraphAlignment.values()[alignmentN];
			text = record.readUTF8String();
		} catch (IOException e) {
			return false;
		}
		return init(message);
	}

	public String getText() {
		return text;
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	/**
	 * The text is one line of one paragraph whose top is the box's top, clipped to the box's width.
	 */
	public void draw(Graphics2D g, Twips twips) {
		PFont font = new PFont(faceName, fontSize, weight, italic, underline, false, false);
		LineMetrics metrics = font.getFont(twips).getLineMetrics(text, g.getFontRenderContext());
		int ascent = twips.fromNPixelsF(metrics.getAscent());

		PFormattedText formattedText = new PFormattedText();
		formattedText.setTotalWidth(width);
		PFormattedParagraph paragraph = new PFormattedParagraph(true, alignment);
		formattedText.addParagraph(paragraph);
		PFormattedLine line = new PFormattedLine(true, true);
		line.setYMetrics(ascent, ascent, twips.fromNPixelsF(metrics.getDescent()));
		paragraph.addLine(line);
		PFormattedTabUnit tabUnit = new PFormattedTabUnit();
		tabUnit.setLogicalTabAlignment(PLogicalTabAlignment.leading, 0, 0, 0);
		tabUnit.addLogicalTextElement(new PTextElement(text, font, new Color(rgb), 0, true));
		line.addTabUnit(tabUnit);

		formattedText.draw(g, twips, 0, 1, -y, x, 0);
	}
}
