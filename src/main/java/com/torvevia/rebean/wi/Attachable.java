/*
 * Attaches a positioned element to other report elements with vertical and horizontal anchors. The
 * element can follow one element on both axes or a different element on each axis, the per-axis
 * targets and anchors can be read back, and deleteAttachment removes the attachment.
 */
package com.torvevia.rebean.wi;

public abstract interface Attachable extends Position
{
  /**
   * One element serves as the target for both axes; the four-argument overload takes a separate
   * target for each axis.
   */
  public abstract void setAttachTo(ReportElement attachTo, VAnchorType vAnchor, HAnchorType hAnchor)
    throws REException;

  public abstract void setAttachTo(ReportElement vAttachTo, VAnchorType vAnchor, ReportElement hAttachTo, HAnchorType hAnchor)
    throws REException;

  /**
   * Declares REException, unlike getHAttachTo and getVAttachTo, which return the target for each
   * axis separately.
   */
  @Deprecated
  public abstract ReportElement getAttachTo()
    throws REException;

  public abstract ReportElement getHAttachTo();

  public abstract ReportElement getVAttachTo();

  public abstract VAnchorType getVerticalAnchor();

  public abstract HAnchorType getHorizontalAnchor();

  public abstract void deleteAttachment();
}
