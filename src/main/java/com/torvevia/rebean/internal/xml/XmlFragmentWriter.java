package com.torvevia.rebean.internal.xml;

import com.torvevia.rebean.internal.Messages;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Specialty XmlWriter used to write fragments.
 * 
 */
public class XmlFragmentWriter extends XmlWriter {


  /**
   * Singleton logger for the class.
   */
  private static final ILogger LOGGER = LoggerFactory
    .getLogger(XmlFragmentWriter.class);


  /**
   * Initializes a {@link XmlFragmentWriter}.
   *
   * @param os
   *            An {@link OutputStream}.
   * @param encoding
   *            A charset (typically UTF-8).
     * @param allowMultipleRoots
     *        Whether more than one root element may be written.
   * @throws com.torvevia.rebean.internal.xml.XmlException When it cannot be initialized.
   */
  public XmlFragmentWriter(final OutputStream os, final Charset encoding, boolean allowMultipleRoots)
    throws XmlException {
    super(os, encoding, allowMultipleRoots);
  }

  /**
   * Initializes a {@link XmlFragmentWriter}.
   *
   * @param writer
   *            A {@link Writer}.
   * @param encoding
   *            A charset (typically UTF-8).
     * @param allowMultipleRoots
     *        Whether more than one root element may be written.
   * @throws com.torvevia.rebean.internal.xml.XmlException When it cannot be initialized.
   */
  public XmlFragmentWriter(final Writer writer, final Charset encoding, boolean allowMultipleRoots)
    throws XmlException {
    super(writer, encoding, allowMultipleRoots);
  }


  /**
   * Modification required so the is no XML prolog at the beginning of the
   * report fragment.
   *
   * @see XmlWriter#startDocument()
   */
  @Override
  public void startDocument() throws XmlException {

    // Only the state changes here: no XML prolog is written. The flag and the INITIAL to DOCUMENT
    // move let later element writes pass their state checks as if a document had been started.
    switch (writeState) {
      case INITIAL:

        calledStartDocument = true;
        writeState = WriteState.DOCUMENT;

        break;

      // Any state other than INITIAL means the document was already started or written to. This is
      // a call-order error, so it is reported with an unchecked exception rather than
      // XmlException.
      default:
        LOGGER.log(Level.DEBUG,"Not in a valid state: " + writeState);
        throw new IllegalStateException(Messages.getString(
          "XmlWriter.notInCorrectState", writeState));
    }
  }

  /**
   * Close the element.
   */
  @Override
  public void closeLastElement() {
    // Overridden only to drop the checked exception
    super.closeLastElement();
  }

}
