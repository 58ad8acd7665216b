package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.debug.Assertions;

/**
 * Are the cells of the cross-tab laid out across the page and then down?
 * <p>
 *
 */
public final class CrossTabOrder
{
  // ====================================================================
  // Enum
  // ====================================================================

  /**
   * Value used to indicate that the order is across first then down in a cross-tab
   * @value
   */
  public static final int ACROSS_FIRST_VALUE = 0;

  /**
   * Value used to indicate that the order is down first then across in a cross-tab
   * @value
   */
  public static final int DOWN_FIRST_VALUE = 1;

  // ====================================================================
  // CONSTANTS
  // ====================================================================

   /**
   * Static instance of this enumeration.
   * Indicates that the cross-tab is laid out across the page and then down.
   */
  public static final CrossTabOrder ACROSS_THEN_DOWN = new CrossTabOrder(ACROSS_FIRST_VALUE);

  /**
   * Static instance of this enumeration.
   * Indicates that the cross-tab is laid out down the page and then across.
   */
  public static final CrossTabOrder DOWN_THEN_ACROSS = new CrossTabOrder(DOWN_FIRST_VALUE);



  // ====================================================================
  // Factory
  // ====================================================================

  /**
   * Given a value, return the enum that coresonds to it.
   * @param value
   * @return The corresponding enum.
   */
  public static final CrossTabOrder fromValue(int value)
  {
    // Known values return the shared constants, so those results can be compared with ==.
    switch(value)
    {
        case ACROSS_FIRST_VALUE:
        {
            return ACROSS_THEN_DOWN;
        }
        case DOWN_FIRST_VALUE:
        {
            return DOWN_THEN_ACROSS;
        }
    }

    // An unknown value fails the assertion. If that returns, a new instance holding the raw value
    // is made. It is never identical to either constant and prints as "???".
    Assertions.check(false);
    return new CrossTabOrder(value);
  }



  // ------------------------------------------------------------------------
  // I n s t a n c e    v a r i a b l e s
  // ------------------------------------------------------------------------
  private int value = 0;


  // ------------------------------------------------------------------------
  // C o n s t r u c t o r
  // ------------------------------------------------------------------------
  private CrossTabOrder(int value)
  {
    // Instances are created only here, so the two constants and fromValue's fallback are the only
    // ones that exist.
    this.value = value;
  }


  // ------------------------------------------------------------------------
  // A c c e s s o r s
  // ------------------------------------------------------------------------
  public int getValue()
  {
    return this.value;
  }



  // ------------------------------------------------------------------------
  // toString
  // ------------------------------------------------------------------------
  @Override
  public String toString()
  {
    String tmp = "";

    switch(getValue())
    {
        // Must cover the same values as fromValue.
        case ACROSS_FIRST_VALUE:
            tmp = "acrossThenDown";
            break;

        case DOWN_FIRST_VALUE:
            tmp = "downThenAcross";
            break;

        default:
            tmp = "???";
    }
    return tmp;
  }
}
