package com.torvevia.rebean.wi.toolbox.model;

import com.torvevia.rebean.wi.model.reportspec.IPageFormat;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;

import java.io.Serializable;

/**
 * Predefined page formats, given in centimeters.
 */
public enum PredefinedPageFormat {
	/**
	 * A4 centimeter
	 */
	A4("A4", (float) 21.0, (float) 29.7), //$NON-NLS-1$
	/**
	 * A3 centimeter
	 */
	A3("A3", (float) 29.7, (float) 42.0), //$NON-NLS-1$
	/**
	 * A2 centimeter
	 */
	A2("A2", (float) 42.0, (float) 59.4), //$NON-NLS-1$
	/**
	 * A1 centimeter
	 */
	A1("A1", (float) 59.4, (float) 84.0), //$NON-NLS-1$
	/**
	 * A0 centimeter
	 */
	A0("A0", (float) 84.0, (float) 118.8), //$NON-NLS-1$
	/**
	 * Letter centimeter
	 */
	LETTER("LETTER", (float) 21.59, (float) 27.94), //$NON-NLS-1$
	/**
	 * Six 3/4 envelope centimeter
	 */
	SIX_3_4_ENVELOPE("SIX_3_4_ENVELOPE", (float) 9.2, (float) 16.5), //$NON-NLS-1$
	/**
	 * A5 centimeter
	 */
	A5("A5", (float) 14.8, (float) 21.0), //$NON-NLS-1$
	/**
	 * A6 centimeter
	 */
	A6("A6", (float) 10.5, (float) 14.8), //$NON-NLS-1$
	/**
	 * B4 centimeter
	 */
	B4("B4", (float) 25.0, (float) 35.3), //$NON-NLS-1$
	/**
	 * B4 JIS centimeter
	 */
	B4_JIS("B4_JIS", (float) 25.7, (float) 36.4), //$NON-NLS-1$
	/**
	 * B5 centimeter
	 */
	B5("B5", (float) 17.6, (float) 25.0), //$NON-NLS-1$
	/**
	 * B5 JIS centimeter
	 */
	B5_JIS("B5_JIS", (float) 18.2, (float) 25.7), //$NON-NLS-1$
	/**
	 * Envelope 9 centimeter
	 */
	ENVELOPE_9("ENVELOPE_9", (float) 9.8, (float) 22.5), //$NON-NLS-1$
	/**
	 * Envelope C5 centimeter
	 */
	ENVELOPE_C5("ENVELOPE_C5", (float) 16.2, (float) 22.9), //$NON-NLS-1$
	/**
	 * Envelope C6 centimeter
	 */
	ENVELOPE_C6("ENVELOPE_C6", (float) 11.4, (float) 16.2), //$NON-NLS-1$
	/**
	 * Envelope DL centimeter
	 */
	ENVELOPE_DL("ENVELOPE_DL", (float) 11.0, (float) 22.0), //$NON-NLS-1$
	/**
	 * Executive centimeter
	 */
	EXECUTIVE("EXECUTIVE", (float) 18.415, (float) 26.67), //$NON-NLS-1$
	/**
	 * German legal fanfold
	 */
	GERMAN_LEGAL_FANFOLD("GERMAN_LEGAL_FANFOLD", (float) 21.59, //$NON-NLS-1$
			(float) 33.02),
	/**
	 * German standard fanfold centimeter
	 */
	GERMAN_STD_FANFOLD("GERMAN_STD_FANFOLD", (float) 21.59, (float) 30.48), //$NON-NLS-1$
	/**
	 * Japanese envelope chou 3 centimeter
	 */
	JAPANESE_ENVELOPE_CHOU_3("JAPANESE_ENVELOPE_CHOU_3", (float) 12.0, //$NON-NLS-1$
			(float) 23.5),
	/**
	 * Japanese envelope chou 4 centimeter
	 */
	JAPANESE_ENVELOPE_CHOU_4("JAPANESE_ENVELOPE_CHOU_4", (float) 9.0, //$NON-NLS-1$
			(float) 20.5),
	/**
	 * Ledger tabloid centimeter
	 */
	LEDGER_TABLOID("LEDGER_TABLOID", (float) 27.94, (float) 43.18), //$NON-NLS-1$
	/**
	 * Legal centimeter
	 */
	LEGAL("LEGAL", (float) 21.59, (float) 35.56); //$NON-NLS-1$

	/**
	 * Relative tolerance of 1% that getPredefinedPageFormat applies to both width and height.
	 */
	private final static double ERRORFACTOR = 0.01;

	private final PageFormat pdformat;

	/**
	 * Read-only IPageFormat shared by each constant. The setters and clone throw
	 * UnsupportedOperationException, so a caller cannot alter a predefined size. It belongs to no
	 * report structure and always reports itself as unused.
	 */
	private static class PageFormat implements IPageFormat, Serializable {
		private static final long serialVersionUID = 1L;
		private int width;
		private int height;
		private String name;

		PageFormat(int w, int h, String name) {
			this.height = h;
			this.width = w;
			this.name = name;
		}

		public int getHeight() {
			return this.height;
		}

		public int getWidth() {
			return this.width;
		}

		public String getName() {
			return this.name;
		}

		public void setHeight(int height) {
			throw new UnsupportedOperationException("Can't modify a predefined format.");
		}

		public void setName(String name) {
			throw new UnsupportedOperationException("Can't modify a predefined format.");
		}

		public void setWidth(int width) {
			throw new UnsupportedOperationException("Can't modify a predefined format.");
		}

		public IRSReportStructure getStructure() {
			return null;
		}

		public boolean isUsed() {
			return false;
		}

		@Override
		public PageFormat clone() {
			throw new UnsupportedOperationException("Can't clone a predefined format.");
		}

	}

	private PredefinedPageFormat(String name, float w, float h) {
		// scale applied to the size in millimeters
		double factor = 141.7329;
		// Centimeters are converted to millimeters, then scaled and rounded. For A4, 21.0 cm gives
		// 210 mm, and 141.7329 * 210 = 29763.909, which rounds to 29764. Its height of 297 mm
		// gives 42094.67, which rounds to 42095.
		int width = (int) Math.round(factor * (w * 10));
		int height = (int) Math.round(factor * (h * 10));
		this.pdformat = new PageFormat(width, height, name);
	}

	/**
	 * Get predefined page format matching the given size within a 1% tolerance
	 * 
	 * @param width page width
	 * @param height page height
	 * @return predefined page format or null
	 */
	public static PredefinedPageFormat getPredefinedPageFormat(int width, int height) {
		// Returns the first format that fits, in declaration order, so reordering the constants
		// changes the result if two tolerance windows overlap.
		for (PredefinedPageFormat f : values()) {
			int h = f.getFormat().getHeight();
			int w = f.getFormat().getWidth();
			// The int casts truncate. For A4 width 29764, the window is 29466 (from 29466.36) to
			// 30061 (from 30061.64), inclusive.
			int sublimitew = (int) (w * (1 - ERRORFACTOR));
			int suplimitew = (int) (w * (1 + ERRORFACTOR));
			int sublimiteh = (int) (h * (1 - ERRORFACTOR));
			int suplimiteh = (int) (h * (1 + ERRORFACTOR));
			if (sublimitew <= width && suplimitew >= width && sublimiteh <= height
					&& suplimiteh >= height) {
				return f;
			}
		}
		// Returns null when nothing fits. This includes landscape sizes, because width is compared
		// only to width and height only to height.
		return null;
	}

	/**
	 * @return the format
	 */
	public IPageFormat getFormat() {
		return pdformat;
	}

}
