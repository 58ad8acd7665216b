package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.sdk.core.contract.Check;

/**
 * Base class for the xml outputs.
 */
public class Output {

  /**
   * Only validity and emptiness are exposed. The spec has no getter in this class.
   */
  private final String spec;
  private final boolean valid;
  private final boolean empty;

  /**
   * Constructor for valid Output Object.
   * @param spec report Specification.
   * @param empty can mean : Empty output (as for RQE that can send empty drill reports), or just the fact of having no calculate statement
   * in the report.
   */
  public Output(String spec, boolean empty) {
    // Both constructors run the same emptiness check on spec before storing it.
    Check.isNotEmpty(spec, "spec");
    this.spec = spec;
    this.empty = empty;
    // This constructor always marks the output valid. Use the three-argument form to build an
    // invalid one.
    this.valid = true;
  }

  /**
   * Constructor with an explicit validity state.
   * @param spec report Specification.
   * @param empty can mean : Empty output (as for RQE that can send empty drill reports), or just the fact of having no calculate statement
   * in the report.
   * @param valid validity state of the report
   */
  public Output(String spec, boolean empty, boolean valid) {
    Check.isNotEmpty(spec, "spec");
    this.spec = spec;
    this.empty = empty;
    this.valid = valid;
  }

  /**
   * Is output valid.
   * @return valid
   */
  public boolean isValid() {
    return valid;
  }

  /**
   * Is output empty.
   * @return true if empty
   */
  public boolean isEmpty() {
    return empty;
  }
}
