/*
 * Turns query failures into exceptions that tell a bad prompt answer apart from any other invalid
 * query. Both public helpers walk the cause chain of the failure through getException. If some
 * link is a QT status error with code WIS 00013 or IES 00013, or an OLAP or data source
 * incorrect-variable-value or invalid-answer error, an InvalidQueryAnswerException is thrown.
 * Otherwise the first helper rethrows the original runtime exception unchanged, and the second
 * wraps it in a generic InvalidQueryException.
 */
package com.dranetor.reports.dsl.shared;

import com.torvevia.dsl.services.datasource.impl.DataSourceException;
import com.torvevia.mds.olap.OlapException;
import com.torvevia.semanticlayer.qt.QTException;
import com.dranetor.reports.common.InvalidQueryException;

public class InvalidQueryAnswerException
  extends InvalidQueryException
{
  private static final long serialVersionUID = 1L;

  /**
   * The message fills both the message slot and the detail slot under the InvalidQueryAnswers key;
   * getException passes its resource text here as the message and an empty string as the resource.
   */
  private InvalidQueryAnswerException(String message, String resource, Throwable throwable)
  {
    super(message, resource, DSLEngineResources.getFactory(), "InvalidQueryAnswers", message, throwable);
  }

  /**
   * A runtime exception with no answer-related cause is rethrown as is, so callers see the
   * original type.
   */
  public static void throwInvalidQueryOnly(RuntimeException ex, String resource) throws InvalidQueryException {
    InvalidQueryAnswerException invalidQueryOnly = getException(resource, ex);
    if (invalidQueryOnly != null) {
      throw invalidQueryOnly;
    }

    throw ex;
  }

  /**
   * Non-answer failures become an InvalidQueryInvalidQuery-keyed InvalidQueryException with an
   * empty resource, using the cause's localized message as detail.
   */
  public static void throwCorrectException(Throwable ex, String message, String resource) throws InvalidQueryException {
    InvalidQueryAnswerException invalidQueryOnly = getException(resource, ex);
    if (invalidQueryOnly != null) {
      throw invalidQueryOnly;
    }

    throw new InvalidQueryException(message, "", DSLEngineResources.getFactory(), "InvalidQuery", ex
      .getLocalizedMessage(), ex);
  }

  private static InvalidQueryAnswerException getException(String resource, Throwable ex)
  {
    // Checks ex itself first and then each cause down to the root; the first match wins, and the
    // full original ex, not the matching link, becomes the cause.
    for (Throwable throwable = ex; throwable != null; throwable = throwable.getCause()) {
      if (((throwable instanceof QTException)) && 
        (("WIS 00013"
        .equals(((QTException)throwable).getStatus().getCode())) || 
        ("IES 00013"
        .equals(((QTException)throwable).getStatus().getCode()))) || (
        ((throwable instanceof OlapException.IncorrectVariableValueException)) || 
        ((throwable instanceof OlapException.InvalidAnswerException)) || 
        ((throwable instanceof DataSourceException.IncorrectVariableValueException)) || 
        ((throwable instanceof DataSourceException.InvalidAnswerException))))
        return new InvalidQueryAnswerException(resource, "", ex);
    }
    // Null tells both callers that no link in the chain was an answer error.
    return null;
  }
}
