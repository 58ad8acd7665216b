package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CommandResult;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * Changes the style of a chart using the data in the supplied stylebytes.
 *
 */
public class ApplyChartStyleTemplateCommand extends ReportCommand4
{
  /**
   * Hidden constructor.
   *
   * @param theReport
   * @param chartContext
   * @param styleBytes
   */
  private ApplyChartStyleTemplateCommand(ReportDocument2 theReport,
      ChartGroupContext chartContext,
      byte[] styleBytes)
  {
    // The command target is the chart context, which execute casts back to ChartGroupContext.
    super(theReport,"ApplyChartStyleTemplateCommand",chartContext);

    // The array is kept by reference, not copied, so later changes made by the caller reach
    // execute.
    this.styleBytes = styleBytes;
  }





  /**
   * A public factory method for creating the ApplyChartStyleTemplateCommand
   *
   * @param chartContext
   * @param styleBytes
   * @return the CommandResult representing the newly created command
   * @throws InvalidRangeException if the parameters are not set correctly
   */
  public static CommandResult create(ChartGroupContext chartContext, byte[] styleBytes) throws InvalidRangeException
  {
    // Only null is rejected, and an empty array is accepted. prepare adds no further checks.
    if (chartContext == null || styleBytes == null)
    {
      throw new InvalidRangeException();
    }
    // The document is taken from the chart context, so the command and its target always refer to
    // the same report.
    return  new ApplyChartStyleTemplateCommand(chartContext.getDocument(),
        chartContext,
        styleBytes);
  }





  //====================================================================================================================
  //
  // V A R I A B L E S
  //
  //=========================================================================

  /**
   * The style information which will be used to create the style.
   *
   */
  protected byte[] styleBytes;




  //====================================================================================================================
  //
  // V A L I D A T I O N
  //
  //=========================================================================


  /**
   * This method is not required since all checking is done up front
   *
   * @throws InvalidRangeException
   */
  @Override
  public void prepare() throws InvalidRangeException
  {
    // All checking is done by the creation method
  }

  /**
   * Reads the chart style of the chart's parent from the reader.
   * @param chart
   * @param reader
   * @throws SerializationException2
   * @throws FormatException
   */
  @Override
  protected void applyToDrawing(ChartPart chart, InputStreamReader2 reader) throws SerializationException2, FormatException
  {
    ((ValueHelper2)chart.getParent()).getChartStyle().read(reader);
  }

  /**
   * Writes the chart style of the chart's parent to the writer.
   * @param chart
   * @param writer
   * @throws SerializationException2
   * @throws FormatException
   */
  @Override
  protected void applyToOutput(ChartPart chart, DataWriter writer) throws SerializationException2, FormatException
  {
    ((ValueHelper2)chart.getParent()).getChartStyle().write(writer);
  }

  /**
   * Code to perform the actual apply of the command
   * @throws ReportSource
   */
  @Override
  protected void execute() throws ReportSource
  {
    ((ChartGroupContext)getCommandTarget()).getStyle().setStyleBytes(styleBytes);
  }


  /**
   * Releases the style bytes.
   */
  @Override
  protected void release()
  {
    // After release the field is null, so the command cannot apply its style again.
    styleBytes = null;
    super.release();
  }

}// end class ApplyChartStyleTemplateCommand
