/*
 * String constants for MIME headers and values used to build MHTML output. Attributes holds header
 * names that already end in ": " so a value can be appended directly, Values holds MIME types and
 * tokens, and Constantes joins them into whole header lines.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

/**
 * Contains MHTML specific tags.
 */
public final class MHtmlTags {
	public static class Attributes {
		public static final String Subject = "Subject: "; //$NON-NLS-1$
		public static final String ContentType = "Content-Type: "; //$NON-NLS-1$
		public static final String ContentId = "Content-ID: "; //$NON-NLS-1$
		public static final String ContentTransferEncoding = "Content-Transfer-Encoding: "; //$NON-NLS-1$
		public static final String ContentDisposition = "Content-Disposition: "; //$NON-NLS-1$

		/**
		 * These parameter names end in "= " with a trailing space rather than a bare "=".
		 */
		public static final String FileName = "filename= "; //$NON-NLS-1$
		public static final String Boundary = "boundary= "; //$NON-NLS-1$
		public static final String Type = "type= "; //$NON-NLS-1$
		public static final String Charset = "charset= "; //$NON-NLS-1$
	}

	public static class Values {
		public static final String MultipartRelated = "multipart/related"; //$NON-NLS-1$
		public static final String TextHtml = "text/html"; //$NON-NLS-1$
		public static final String CharsetUTF8 = "utf-8"; //$NON-NLS-1$
		// image
		public static final String ImageGif = "image/gif"; //$NON-NLS-1$
		// conversion type
		public static final String Base64 = "base64"; //$NON-NLS-1$
		// disposition type
		public static final String Inline = "inline"; //$NON-NLS-1$
	}

	public static class Constantes {
		public static final String MimeVersion_10 = "MIME-Version:1.0"; //$NON-NLS-1$
		/**
		 * Evaluates to "Content-Type: multipart/related"; callers append the boundary and type
		 * parameters themselves.
		 */
		public static final String ContentTypeMultiPartRelated = MHtmlTags.Attributes.ContentType
				+ MHtmlTags.Values.MultipartRelated;
		public static final String ContentTypeMultiPartMixed = MHtmlTags.Attributes.ContentType + "multipart/mixed"; //$NON-NLS-1$
	}
};
