package com.jalrolor.reports.commands;

public class CrosstabFormula extends FormatObject
{
  private CrossTab style;

  /**
   * Constructs a new Crosstab Field
   * @param reference
   * @param name the name of the object to use
   * @param message the message
   * @param style the style, set only if not null.
   */
  public CrosstabFormula(  ReportContext2 reference,
      String name,
      MessageTypes.Message2 message,
      CrossTab style)
  {
    super(reference,
        name,
        message);
    // A null style is ignored, so style stays null until a non-null value is given. setStyle
    // cannot clear it either.
    if(style!=null)
    {
      this.style=style;
    }
  }

  /**
   * Sets the style for this FormatObject if it is not null
   * @param style the CrossTab to set
   */
  public void setStyle(CrossTab style)
  {
    if(style!=null)
    {
      this.style=style;
    }
  }

  /**
   * Gets the style for this FormatObject
   * @return CrossTab
   */
  public CrossTab getStyle()
  {
    return style;
  }
}
