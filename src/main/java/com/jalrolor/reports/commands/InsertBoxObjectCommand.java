package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CommandException;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.enums.LineStyle2;
import com.jalrolor.reports.enums.LineWidth;

import java.awt.Color;

import org.apache.log4j.Logger;

/**
 * Undoable command that inserts a box reaching from a top-left section to a bottom-right section.
 */
public class InsertBoxObjectCommand extends BaseObjectCommand
{
  private static String commandName = "InsertBoxObjectCommand";
  private static Logger logger = Logger.getLogger( "com.jalrolor.reports.F.vE" );

  /**
   * Factory method for inserting a box object onto the rpt
   * @param report The rpt to add the box object onto
   * @param topLeftSection Which section the object resides in the top part of
   * @param contentRect The position of the textual content in the object
   * @param bottomRightSection Which section the lower right of the object resides in
   * @param bottomRight The lower right position
   * @param topBottomClose Whether the box is closed at top and bottom
   * @param objectName The name to call the object
   * @return The Command that was executed to do this (this is an undoable command)
   * @throws InvalidRangeException if the topLeftSection comes after the bottomRightSection,
   *                                 or if a required parameter is null
   */
  public static ReportCommand3 insertBoxObject( ReportDocument2 report,
    AbstractSection topLeftSection, com.jalrolor.reports.core.Rectangle2 contentRect,
    AbstractSection bottomRightSection, com.jalrolor.reports.core.ObjectPosition bottomRight,
    boolean topBottomClose, String objectName )
      throws InvalidRangeException
  {
    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      Object[] vArgs = {"topLeftSection=" + topLeftSection, "contentRect=" + contentRect,
                        "bottomRightSection=" + bottomRightSection, "bottomRight=" + bottomRight,
                        "topBottomClose=" + topBottomClose, "objectName=" + objectName};
      CommandLogger.logCreation( logger, LOG_LEVEL, commandName, null, true, report, vArgs );
    }

    // This overload uses no line, a one-point width, a black line colour, no fill colour, no drop
    // shadow and no expansion to the next section.
    ReportCommand3 aCommand = createBoxObject( report, topLeftSection, contentRect,
      bottomRightSection, bottomRight, topBottomClose, objectName,
      LineStyle2.NO_LINE, LineWidth.POINT_1, Color.BLACK, null, false, false );

    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      CommandLogger.logCreation( logger, LOG_LEVEL, commandName, aCommand, false, report, null );
    }

    return( aCommand );
  }

  /**
   * Factory method for inserting a box object onto the rpt
   * @param report The rpt to add the box object onto
   * @param topLeftSection Which section the object resides in the top part of
   * @param contentRect The position of the textual content in the object
   * @param bottomRightSection Which section the lower right of the object resides in
   * @param bottomRight The lower right position
   * @param topBottomClose Whether the box is closed at top and bottom
   * @param objectName The name to call the object
   * @param lineStyle The style of the line
   * @param lineWidth The width of the line
   * @param lineColour The colour of the line
   * @param fillColour The colour to fill the background of the object
   * @param dropShadow Whether to drop a shadow or not
   * @param expandToNextSection Whether to expand to the next section
   * @return The Command that was executed to do this (this is an undoable command)
   * @throws InvalidRangeException if the topLeftSection comes after the bottomRightSection,
   *                                 or if a required parameter is null
   */
  public static ReportCommand3 createBoxObject( ReportDocument2 report,
    AbstractSection topLeftSection, com.jalrolor.reports.core.Rectangle2 contentRect,
    AbstractSection bottomRightSection, com.jalrolor.reports.core.ObjectPosition bottomRight,
    boolean topBottomClose, String objectName, LineStyle2 lineStyle, LineWidth lineWidth,
    Color lineColour, Color fillColour, boolean dropShadow, boolean expandToNextSection )
      throws InvalidRangeException
  {
    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      Object[] vArgs = {"topLeftSection=" + topLeftSection, "contentRect=" + contentRect,
                        "bottomRightSection=" + bottomRightSection, "bottomRight=" + bottomRight,
                        "topBottomClose=" + topBottomClose, "objectName=" + objectName,
                        "lineStyle=" + lineStyle, "lineWidth=" + lineWidth, "lineColour=" + lineColour,
                        "fillColour=" + fillColour, "dropShadow=" + dropShadow,
                        "expandToNextSection=" + expandToNextSection };
      CommandLogger.logCreation( logger, LOG_LEVEL, commandName, null, true, report, vArgs );
    }

    // The explicit test repeats the assertion, so a bad argument still raises
    // InvalidRangeException whatever the assertion does. fillColour and objectName may be null.
    Assertions.check( (report != null) && (topLeftSection != null) && (contentRect != null) &&
      (bottomRightSection != null) && (bottomRight != null) && (lineStyle != null) &&
      (lineWidth != null) && (lineColour != null) );
    if( (report == null)        || ( topLeftSection  == null ) || (contentRect == null) ||
        (bottomRightSection == null) || (bottomRight     == null) || (lineStyle    == null) ||
        (lineWidth          == null) || (lineColour      == null) ) {
      throw( new InvalidRangeException() );
    }

    DocumentModel docModel = report.getDocumentModel();
    // Sections are ordered by their index in the document model. Equal indexes are allowed, so
    // both corners may sit in the same section.
    int topLeftSectionIndex = docModel.getSectionIndex( topLeftSection );
    int bottomRightSectionIndex = docModel.getSectionIndex( bottomRightSection );
    Assertions.check( bottomRightSectionIndex >= topLeftSectionIndex );
    if( topLeftSectionIndex > bottomRightSectionIndex ) {
      throw( new InvalidRangeException(
        CommandMessages.getInstance(), "TopLeftSectionGTBottomRightSection" ) );
    }

    BaseCommand2 command = new InsertBoxObjectCommand( report, topLeftSection, contentRect, bottomRightSection,
      bottomRight, topBottomClose, objectName, lineStyle, lineWidth, lineColour, fillColour,
      dropShadow, expandToNextSection );

    // The command runs before it is returned, so callers receive a command that is already
    // applied.
    command.executeCommand();

    if( logger.isEnabledFor( LOG_LEVEL ) ) {
      CommandLogger.logCreation( logger, LOG_LEVEL, commandName, (ReportCommand3) command, false, report, null );
    }

    return( (ReportCommand3) command );
  }

  /**
   * Constructor
   */
  private InsertBoxObjectCommand( ReportDocument2 report,
    AbstractSection topLeftSection, com.jalrolor.reports.core.Rectangle2 contentRect,
    AbstractSection bottomRightSection, com.jalrolor.reports.core.ObjectPosition bottomRight,
    boolean topBottomClose, String objectName, LineStyle2 lineStyle, LineWidth lineWidth,
    Color lineColour, Color fillColour, boolean dropShadow, boolean expandToNextSection )
  {
    super( report,  commandName, topLeftSection, contentRect, bottomRightSection,
      bottomRight, objectName, lineStyle, lineWidth, lineColour, expandToNextSection );

    this.topBottomClose = topBottomClose;
    this.fillColour = fillColour;
    this.dropShadow = dropShadow;
  }

  /**
   * Template method to create the object spec for this object.
   * @return a <code>ReportObject2</code> represented by this command.
  */
  @Override
  protected ReportObject2 createObjectSpec()
      throws CommandException
  {
    AbstractSection topLeftSection = getSection( topLeftSectionRef );
    AbstractSection bottomRightSection = getSection( bottomRightSectionRef );
    // Each build takes copy() of the stored position and rectangle instead of passing the stored
    // objects to the new element.
    com.jalrolor.reports.core.ObjectPosition bottomRightPos = bottomRightPosition.copy();

    BoxElement be = new BoxElement( topLeftSection, bottomRightPos,
      bottomRightSection, lineStyle, lineWidth, contentRect.copy(), lineColour,
      dropShadow, fillColour, topBottomClose, expandToNextSection );

    return be;
  }

  /**
   * Compute the height of the object. When the top and bottom sections differ,
   * the height is taken from the rectangle and the box element.
   */
  @Override
  protected int computeHeight( ReportObject2 object, com.jalrolor.reports.core.Rectangle2 rect )
  {
    int height = super.computeHeight( object, rect );

    // only adjust the height if the object is not floating (top and bottom section differ)
    Assertions.check( object != null, "object expected" );
    // The refs are compared by identity. When they differ, the base height is replaced by the
    // content height plus the box's bottom extent; for example, rect height 200 and bottom extent
    // 50 give 250.
    if( ( bottomRightSectionRef != topLeftSectionRef ) ) {
      BoxElement be = (BoxElement) object;
      height = rect.height + be.getBottomExtent();
    }

    return( height );
  }

  /**
   * Options kept here because the base constructor does not take them; createObjectSpec passes
   * them to the BoxElement.
   */
  final boolean topBottomClose;
  final Color fillColour;
  final boolean dropShadow;
}
