package com.torvevia.priterio.paragrapher;

/** The alignment for a paragraph of text
 */

enum PVisualParagraphAlignment
{
  /** The text is left-aligned
   */
  left,
  /// The text is centred
  centred,
  /// The text is right-aligned
  right,
  /// The left and right margin of the text are justified - they are (mostly) regular
  justified;
}
