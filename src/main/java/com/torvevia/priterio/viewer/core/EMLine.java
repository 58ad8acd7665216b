package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.Twips;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.io.IOException;

/**
 * <code>EMLine</code> is a straight line on a report page, of a width and colour; the sides of a
 * box are four of them.
 */
public class EMLine extends EMPageObject {

	private int x1;
	private int y1;
	private int x2;
	private int y2;
	private int lineWidth;
	private int rgb;

	/**
	 * Reads, in order: the two ends x1, y1, x2, y2 and the width (compressed ints, twips), and the
	 * colour as RGB (compressed int).
	 */
	public boolean init(TSLVRecord record, ServerMessage message) {
		try {
			x1 = record.readCompressedInt();
			y1 = record.readCompressedInt();
			x2 = record.readCompressedInt();
			y2 = record.readCompressedInt();
			lineWidth = record.readCompressedInt();
			rgb = record.readCompressedInt();
		} catch (IOException e) {
			return false;
		}
		return init(message);
	}

	public int getRight() {
		return Math.max(x1, x2) + lineWidth / 2;
	}

	public int getBottom() {
		return Math.max(y1, y2) + lineWidth / 2;
	}

	public void draw(Graphics2D g, Twips twips) {
		g.setColor(new Color(rgb));
		g.setStroke(new BasicStroke(twips.toNPixelsF(lineWidth)));
		g.draw(new Line2D.Float(twips.toNPixelsF(x1), twips.toNPixelsF(y1), twips.toNPixelsF(x2), twips.toNPixelsF(y2)));
	}
}
