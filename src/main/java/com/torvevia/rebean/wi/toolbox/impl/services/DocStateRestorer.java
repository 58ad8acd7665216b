/*
 * Captures a document's storage token when it is constructed and can later put the document back
 * into that saved state. The token comes from getStorageToken and is handed back through
 * restoreDocumentFromStorageToken. Both steps are logged at INFO level when that level is enabled.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

final class DocStateRestorer extends DocContextComputation<Void,Void> implements StateRestorer {
  private static final ILogger LOGGER = LoggerFactory.getLogger(DocStateRestorer.class);

// basic ctor {{{

  private DocStateRestorer(final DocContext doc) {
    super(doc);
    // Saving in the constructor guarantees the token is set before restoreState can be called.
    saveState();
  }

  public static DocStateRestorer of(final DocContext doc) {
    return new DocStateRestorer(doc);
  }

// }}}

// StateRestorer implementation: saveState, restoreState(), compute(Void) {{{

  private String token = null;

  private void saveState() {
    token = getToken();
  }

  public final void restoreState() {
    setToken(token);
  }

// }}}

// document state persistency {{{

  private String getToken() {
    final String token = getStorageToken();

    if (LOGGER.isEnabled(Level.INFO)) {
      LOGGER.log(Level.INFO, "getToken returned " + token);
    }

    return token;
  }

  private void setToken(final String token) {
    if (LOGGER.isEnabled(Level.INFO)) {
      LOGGER.log(Level.INFO, "setToken(" + token + ")");
    }

    boolean succeeded = false;
    try {
      // If this throws, the finally block logs an error but does not catch it, so the exception
      // still reaches the caller of restoreState.
      restoreDocumentFromStorageToken(token);
      succeeded = true;
    } finally {
      if (!succeeded) {
        if (LOGGER.isEnabled(Level.ERROR)) {
          LOGGER.log(Level.ERROR, "setToken(" + token + ") failed, ignoring error");
        }
      }
    }
  }

// }}}

  public Void compute(Void v) {
    // Returns null because Void admits no other value.
    return null;
  }
}
