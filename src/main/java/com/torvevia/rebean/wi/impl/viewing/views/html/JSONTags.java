package com.torvevia.rebean.wi.impl.viewing.views.html;

/**
 * Groups the JSON fragments used during the transformation of the report XML document.
 */
public final class JSONTags {

	/**
	 * Each fragment opens an object or array and leaves it open, so the caller must write the
	 * matching close. The Array forms begin with a comma and can only follow another member.
	 */
	public static class Elements {
		public static final String CBand = "\"cband\":{"; //$NON-NLS-1$
		public static final String RBand = "\"rband\":{"; //$NON-NLS-1$
		public static final String CBandArray = ",\"cband\":[{"; //$NON-NLS-1$
		public static final String RBandArray = ",\"rband\":[{"; //$NON-NLS-1$
		public static final String FreezeHeader = "\"freeze\":{"; //$NON-NLS-1$
		public static final String CCtx = "\"cctx\":["; //$NON-NLS-1$
		public static final String RCtx = "\"rctx\":["; //$NON-NLS-1$
	}

	/**
	 * Each fragment ends with the colon, so the value must be written directly after it.
	 */
	public static class Attributes {
		public static final String Id = "\"id\":"; //$NON-NLS-1$
		public static final String DataPath = "\"datapath\":"; //$NON-NLS-1$
		public static final String Bg = "\"bg\":"; //$NON-NLS-1$
		public static final String H = "\"h\":"; //$NON-NLS-1$
		public static final String Hd = "\"hd\":"; //$NON-NLS-1$
		public static final String Ed = "\"ed\":"; //$NON-NLS-1$
		public static final String Hdh = "\"hdh\":"; //$NON-NLS-1$
		public static final String Fold = "\"fold\":"; //$NON-NLS-1$
		public static final String Hdw = "\"hdw\":"; //$NON-NLS-1$
		public static final String W = "\"w\":"; //$NON-NLS-1$
		public static final String Ftw = "\"ftw\":"; //$NON-NLS-1$
		public static final String Fth = "\"fth\":"; //$NON-NLS-1$
		public static final String Ft = "\"ft\":"; //$NON-NLS-1$
		public static final String Oc = "\"oc\":"; //$NON-NLS-1$
		/**
		 * The JSON key here differs from the constant name: Fvh writes "vheader", Fhh "hheader",
		 * Fcn "col" and Frn "row".
		 */
		public static final String Fvh = "\"vheader\":"; //$NON-NLS-1$
		public static final String Fhh = "\"hheader\":"; //$NON-NLS-1$
		public static final String Fcn = "\"col\":"; //$NON-NLS-1$
		public static final String Frn = "\"row\":"; //$NON-NLS-1$
	}

	/**
	 * These are JavaScript function names, not JSON fragments.
	 */
	public static class Values {
		public static final String AddOutline = "JSONDATA.addOutline"; //$NON-NLS-1$
		public static final String AddDrillCtx = "JSONDATA.addDrillCtx"; //$NON-NLS-1$
		public static final String AddImgMap = "JSONDATA.addImgMap"; //$NON-NLS-1$
		public static final String AddDrillDict = "JSONDATA.addDrillDict"; //$NON-NLS-1$
		public static final String AddChartErrors = "JSONDATA.addChartErrs"; //$NON-NLS-1$
	}
}
