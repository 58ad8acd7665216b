/*
 * Places a subreport inside a report section. The object refers to its subreport by an index into
 * the parent controller's children, resolves it lazily, and caches the subreport definition until
 * the index changes or the object is detached. It also holds the font and colour format, the
 * subreport properties (on-demand and tab names and formulas, suppress-if-blank) and an optional
 * list of links whose fields feed the subreport. It is saved as a binary record pair and as a
 * DataWriter stream, and each read path registers the object with its report document once the
 * object is fully built.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.OutputException;
import com.jalrolor.reports.core.RecordSource;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.enums.TextAlignment;

import java.awt.Color;
import java.util.Set;

public class SubreportObject2 extends ReportObject2
{
  static final String SUBREPORT_NAME = "Subreport";
  /**
   * Cache filled by getSubreportController; setSubreportIndex and canGrow set it back to null to
   * force a fresh lookup.
   */
  private ReportDocument4 subreportDefinition;
  private FontColourProperties2 format;
  private SubreportProperties2 info;
  /**
   * Index passed to getChild on the parent report's controller to find the subreport.
   */
  private int subreportIndex = 0;
  /**
   * Null means the object has no links, and is saved as a false has-links flag.
   */
  private SubreportLinkList links = null;
  private boolean onDemand = false;

  /**
   * Used by createFrom when reading: only info is created, and format stays null until readFields
   * sets it, as asserted there.
   */
  SubreportObject2(AbstractSection section)
  {
    super(section);
    this.info = new SubreportProperties2();
  }

  /**
   * Registers the object with its report definition, marks its format properties with the flag and
   * left alignment, then runs initialize.
   */
  public SubreportObject2(AbstractSection section, RecordSource rs, Color colour, int subreportNumber)
  {
    super(section);
    this.subreportIndex = subreportNumber;
    this.format = new FontColourProperties2(section.getReportPart().getDatabase(), rs, colour);
    this.info = new SubreportProperties2();

    if (section != null)
    {
      ReportDocument4 reportDef = getReport();
      Assertions.assertTrue(reportDef != null);
      reportDef.addSubreportObject(this);
    }

    this.formatProperties = this.formatProperties.withFlag(true);
    this.formatProperties = this.formatProperties.withAlignment(TextAlignment.LEFT);

    if (section != null)
    {
      initialize();
    }
  }

  /**
   * Clears format and info first, then unregisters from the report, releases the subreport
   * controller and disposes the links before the superclass cleanup.
   */
  @Override
  public void dispose()
  {
    this.format = null;
    this.info = null;

    if ((getSection() != null))
    {
      getReport().removeSubreportObject(this);
    }
    ReportDocument2 subreportController = getSubreportController();
    if (subreportController != null)
    {
      subreportController.release();
      subreportController = null;
    }
    if (this.links != null)
    {
      this.links.dispose();
    }
    super.dispose();
  }

  LinkSet getLinkSet()
  {
    return this.links;
  }

  public ReportDocument4 getSubreportDefinition()
  {
    if (this.subreportDefinition == null)
    {
      getSubreportController();
    }
    return this.subreportDefinition;
  }

  /**
   * On the first call the child at subreportIndex is fetched from the parent report's controller
   * and its definition is cached. If the child or its definition is null, null is returned and the
   * cache stays empty, so the next call tries again; after caching, the definition's own
   * controller is returned.
   */
  public ReportDocument2 getSubreportController()
  {
    if (this.subreportDefinition == null)
    {
      ReportDocument4 reportDefinition = getReport();
      if (reportDefinition == null)
      {
        Assertions.assertTrue(false, "reportDefinition == null");
        return null;
      }
      ReportDocument2 subreport = (ReportDocument2)reportDefinition.getReportController().getChild(this.subreportIndex);

      if (subreport == null)
      {
        return null;
      }
      this.subreportDefinition = subreport.getReportDefinition();
      if (this.subreportDefinition == null)
      {
        return null;
      }
    }

    Assertions.assertTrue(this.subreportDefinition != null);

    return this.subreportDefinition.getReportController();
  }

  public String getSubreportName()
  {
    ReportDocument2 subreportController = getSubreportController();
    return subreportController == null ? null : subreportController.getName();
  }

  int getSubreportIndex()
  {
    return this.subreportIndex;
  }

  /**
   * Clears the cache and resolves again right away, so the cached definition always matches the
   * new index.
   */
  void setSubreportIndex(int newValue)
  {
    this.subreportIndex = newValue;
    this.subreportDefinition = null;
    getSubreportDefinition();
  }

  /**
   * Needs format and info to be set; after them, the dependencies of each link's field are added
   * through FormulaField3.addDependencies.
   */
  @Override
  public void collectDependencies(Set parms, DependencyScope om)
  {
    super.collectDependencies(parms, om);
    this.format.collectDependencies(parms, om);
    this.info.collectDependencies(parms, om);
    if (this.links == null)
      return;
    for (int i = 0; i < this.links.size(); i++)
      FormulaField3.addDependencies(this.links.get(i).getField(), parms, om);
  }

  @Override
  void writeProperties(BinaryWriter bw, ReportDocument4 rsDoc)
    throws FormatException, SerializationException2
  {
    // Written in this order: record 163 holding the superclass properties, index, has-links flag,
    // on-demand flag, the two name formulas, suppress flag and the two names; then the extended
    // properties, the format, the links if present, and an empty closing record 164. readFields
    // reads the same order.
    bw.startRecord(163, 1792, 1);

    super.writeProperties(bw, rsDoc);

    bw.writeInt(this.subreportIndex);

    bw.writeBoolean(this.links != null);

    FieldManager fields = rsDoc.getFieldManager();
    bw.writeBoolean(this.onDemand);

    fields.writeFormula(this.info.getOnDemandNameFormula(), bw);
    fields.writeFormula(this.info.getTabNameFormula(), bw);
    bw.writeBoolean(this.info.isSuppressIfBlank());
    bw.writeString(this.info.getOnDemandName());
    bw.writeString(this.info.getTabName());

    bw.endRecord();

    super.writeExtendedProperties(bw, rsDoc);

    this.format.writeTo(bw, rsDoc);
    if (this.links != null)
    {
      // Links are updated just before they are written, so the saved list reflects their current
      // state.
      this.links.update();
      this.links.write(bw);
    }

    bw.startRecord(164, 1792, 0);

    bw.endRecord();
  }

  static ReportObject2 readFromRecord(BinaryReader br, ReportDocument4 rsDoc, AbstractSection section)
    throws FormatException, SerializationException2
  {
    return createFrom(br, rsDoc, section);
  }

  static ReportObject2 createFrom(BinaryReader br, ReportDocument4 rsDoc, AbstractSection section)
    throws FormatException, SerializationException2
  {
    SubreportObject2 obj = new SubreportObject2(section);
    obj.readFields(br, rsDoc, section);
    return obj;
  }

  /**
   * Mirrors writeProperties field for field; has-links is read early but the links themselves are
   * read only after the format.
   */
  void readFields(BinaryReader br, ReportDocument4 rsDoc, AbstractSection section)
    throws FormatException, SerializationException2
  {
    super.readProperties(br, rsDoc);

    this.subreportIndex = br.readInt();

    boolean hasLinks = br.readBoolean();

    FieldManager fields = rsDoc.getFieldManager();
    this.onDemand = br.readBoolean();

    AreaSpacing onDemandName = (AreaSpacing)fields.readFormula(br);
    this.info.setOnDemandNameFormula(onDemandName);
    AreaSpacing tabName = (AreaSpacing)fields.readFormula(br);
    this.info.setTabNameFormula(tabName);

    // A record that ends after the tab-name formula still loads: the suppress flag is read only if
    // bytes remain, and the two names only if bytes remain after it; otherwise info keeps its
    // defaults.
    if (br.getRemainingBytes() > 0)
    {
      this.info.setSuppressIfBlank(br.readBoolean());
      if (br.getRemainingBytes() > 0)
      {
        this.info.setOnDemandName(br.readString());
        this.info.setTabName(br.readString());
      }
    }

    br.endRecord();
    // Info gets its owner only after its whole record has been read.
    this.info.setOwner(this);

    super.readInSection(br, rsDoc, section);

    Assertions.assertTrue(this.format == null);
    this.format = FontColourProperties2.read(br, rsDoc);
    this.format.setOwner(this);

    Assertions.assertTrue(this.links == null);
    if (hasLinks)
    {
      this.links = SubreportLinkList.read(br, rsDoc);
    }

    // Expects the empty closing record that writeProperties ends with.
    br.readRecordHeader(164, 1792, 101);

    br.endRecord();

    // The object is registered with the document only once it is fully read.
    rsDoc.addSubreportObject(this);
  }

  @Override
  public void writeFields(DataWriter dw)
    throws FormatException, SerializationException2, OutputException
  {
    // Same order as readFormatProperties: superclass fields, index, has-links flag, on-demand
    // flag, info, format, then links.
    super.writeFields(dw);
    dw.writeInt(this.subreportIndex);
    dw.writeBoolean(this.links != null);
    dw.writeBoolean(this.onDemand);
    this.info.writeFields(dw);
    this.format.writeFields(dw);
    if (this.links != null)
      this.links.writeFields(dw);
  }

  @Override
  void readFormatProperties(InputStreamReader2 istr, SectionContainer section)
    throws SerializationException2, FormatException
  {
    Assertions.assertTrue(section instanceof AbstractSection);

    super.readFormatProperties(istr, section);
    boolean hasLinks;
    this.subreportIndex = istr.readInt();
    hasLinks = istr.readBoolean();
    this.onDemand = istr.readBoolean();

    ReportDocument4 rsDoc = getReport();
    FieldManager fields = rsDoc.getFieldManager();

    this.info.readFrom(istr, fields);

    // A fresh format built from the report's database receives the stream's values, replacing
    // whatever format was set before.
    this.format = new FontColourProperties2(getReport().getDatabase());
    this.format.readFrom(istr, fields);

    Assertions.assertTrue(this.links == null);
    if (hasLinks)
    {
      this.links = new SubreportLinkList();
      this.links.readFrom(istr, fields);
    }

    rsDoc.addSubreportObject(this);
  }

  @Override
  public boolean isSubreport()
  {
    return true;
  }

  @Override
  public boolean isDerived()
  {
    return true;
  }

  @Override
  public boolean isEnabled()
  {
    return false;
  }

  /**
   * Detaches the subreport: disposes and drops the links, removes the subreport's controller from
   * its parent controller, clears the cached definition and returns true.
   */
  @Override
  boolean canGrow()
  {
    if (this.links != null)
    {
      this.links.dispose();
      this.links = null;
    }

    ReportDocument2 controller = getSubreportController();
    Assertions.assertTrue(controller != null);
    ReportDocument2 child = controller;
    ReportDocument2 parent = controller.getParent();
    Assertions.assertTrue(parent != null);
    Assertions.assertTrue(child != parent);
    parent.removeChild(child);

    this.subreportDefinition = null;

    return true;
  }

  @Override
  public FontColourProperties2 getFontColourProperties()
  {
    return this.format;
  }

  @Override
  void setFontColourProperties(FontColourProperties2 newProps)
  {
    this.format = newProps;
  }

  @Override
  void setColour(Color color)
  {
    // Replaces the format with the copy returned by withProperty, so the current format must not
    // be null.
    this.format = ((FontColourProperties2)this.format.withProperty("colour", color));
  }

  /**
   * Fills an empty on-demand name with the subreport's name when one is known, changing info
   * itself; for example, an empty name and a subreport named Orders leave info holding Orders.
   */
  public SubreportProperties2 getInfo()
  {
    if (this.info.getOnDemandName().length() == 0)
    {
      String targetName = getSubreportName();
      if (targetName != null)
        this.info.setOnDemandName(targetName);
    }
    return this.info;
  }

  void setInfo(SubreportProperties2 newProps)
  {
    this.info = newProps;
  }

  /**
   * True as soon as one link has a field; false when there are no links or every link's field is
   * null.
   */
  boolean hasLinkedObjects()
  {
    if (this.links == null)
      return false;
    int linkCount = this.links.size();
    for (int x = 0; x < linkCount; x++)
    {
      if (this.links.get(x).getField() != null)
        return true;
    }
    return false;
  }

  /**
   * Links without a field are skipped, so only a linked field that is not resolved makes this
   * true.
   */
  public boolean hasUnresolvedLinks()
  {
    if (this.links == null)
      return false;
    int linkCount = this.links.size();
    for (int x = 0; x < linkCount; x++)
    {
      FormulaField3 field = this.links.get(x).getField();

      if (field != null)
      {
        if (!field.isResolved())
          return true;
      }
    }

    return false;
  }

  @Override
  public boolean isDrawing()
  {
    return this.onDemand;
  }

  public boolean isOnDemand()
  {
    return this.onDemand;
  }

  /**
   * The subreport document the object shows.
   */
  public ReportDocument2 getSubreport()
  {
    return getSubreportController();
  }

  /**
   * An on-demand subreport is created only when it is asked for.
   */
  public boolean isLazy()
  {
    return isOnDemand();
  }

  /**
   * Whether a formula of the subreport uses shared variables, so its values pass to and from the
   * main report.
   */
  public boolean usesSharedVariables()
  {
    ReportDocument2 subreport = getSubreportController();
    if (subreport == null || subreport.getFieldManager() == null)
    {
      return false;
    }
    FieldManager fields = subreport.getFieldManager();
    // The scan stops at the first index where getFormula returns null.
    for (int i = 0; fields.getFormula(i, false, false) != null; i++)
    {
      if (fields.getFormula(i, false, false).usesSharedVariables())
      {
        return true;
      }
    }
    return false;
  }

  // The data engine reads the subreport's properties as its format.
  public SubreportProperties2 getSubreportFormat()
  {
    return getSubreportInfo();
  }

  /**
   * Also clears the fallback text that getDisplayText sets, unlike setFlag.
   */
  void setOnDemand(boolean isDrawing)
  {
    this.onDemand = isDrawing;
    setFallbackText("");
  }

  public SubreportLinkList getLinks()
  {
    return this.links;
  }

  void setLinks(SubreportLinkList links)
  {
    this.links = links;
  }

  @Override
  public boolean isCollapsible()
  {
    return true;
  }

  @Override
  public boolean isFormattable()
  {
    return true;
  }

  /**
   * The superclass text wins when it is non-empty. Otherwise the caption depends on the on-demand
   * flag, and when the subreport resolves its name is added after a colon, for example caption
   * plus ": Orders".
   */
  @Override
  public String getDisplayText()
  {
    String text = super.getDisplayText();

    if ((text != null) && (text.length() > 0))
      return text;

    text = localize(this.onDemand ? "ON_DEMAND_SUBREPORT_FORMULA" : "INPLACE_SUBREPORT");

    ReportDocument2 subreportController = getSubreportController();
    String result = subreportController == null ? text : text + ": " + subreportController.getName();

    setFallbackText(result);

    return result;
  }

  /**
   * True when the subreport definition is referenced, when any link has a field, or when the
   * definition is dependent, tested in that order.
   */
  @Override
  public boolean isMultiLine()
  {
    if (getSubreportDefinition().getReferenceCount() > 0)
      return true;

    if (hasLinkedObjects())
      return true;

    ReportDocument4 subreportDefinition = getSubreportDefinition();
    return subreportDefinition.isDependent();
  }

  @Override
  boolean isInGroup()
  {
    if (super.isInGroup())
      return true;

    if (getSubreportDefinition().getReferenceCount() > 0)
      return true;

    ReportDocument4 subreportDefinition = getSubreportDefinition();
    if (subreportDefinition.isDependent())
    {
      return true;
    }
    // A link counts only if its field is in use, not constant and not recurring, and, when the
    // field is a format object, it must not be both static and not refreshed.
    if (hasLinkedObjects())
    {
      SubreportLinkList links = getLinks();

      if (links != null)
      {
        for (int i = 0; i < links.size(); i++)
        {
          FormulaField3 field = links.get(i).getField();

          if (field != null && field.isInUse())
          {
            if (!field.isConstant())
            {
              if (!field.isRecurring())
              {
                if (field.isFormatObject())
                {
                  FormatObject formatField = (FormatObject)field;
                  // Static format objects that are not refreshed do not count.
                  if ((formatField.isStatic()) && (!formatField.isRefreshed()))
                  {
                    continue;
                  }
                }

                return true;
              }
            }
          }
        }

      }

    }

    return false;
  }

  @Override
  public boolean isGroupMember()
  {
    if (super.isGroupMember())
      return true;

    if (getSubreportDefinition().hasChanges())
    {
      return true;
    }
    // Here a link counts only when its field is in use, not constant, not recurring and a format
    // object that depends on the group or the page; a linked field that is not a format object
    // never makes this true.
    if (hasLinkedObjects())
    {
      SubreportLinkList links = getLinks();

      if (links != null)
      {
        for (int i = 0; i < links.size(); i++)
        {
          FormulaField3 field = links.get(i).getField();

          if (field != null && field.isInUse())
          {
            if (!field.isConstant())
            {
              if (!field.isRecurring())
              {
                if (field.isFormatObject())
                {
                  FormatObject formatField = (FormatObject)field;

                  if ((formatField.dependsOnGroup()) || (formatField.dependsOnPage()))
                  {
                    return true;
                  }
                }

              }
            }
          }
        }

      }

    }

    return false;
  }

  boolean hasRows()
  {
    return getSubreportDefinition().getCount(true) > 0;
  }

  @Override
  public boolean isTemplate()
  {
    return getSubreportDefinition().isTemplate();
  }

  @Override
  protected int getObjectKind()
  {
    return 5;
  }

  @Override
  protected String getTypeName()
  {
    return "Subreport";
  }

  /**
   * The document of the subreport this object shows.
   */
  public ReportDocument2 getSubreportDocument()
  {
    return getSubreportController();
  }

  public SubreportProperties2 getSubreportProperties()
  {
    return this.info;
  }

  /**
   * The properties carry the subreport's id: the index its subreport is kept under.
   */
  public SubreportProperties2 getSubreportInfo()
  {
    // Stamps the current index into info as its id on every call, so the id follows later
    // setSubreportIndex calls; getSubreportProperties returns info without stamping it.
    if (this.info != null)
    {
      this.info.setId(this.subreportIndex);
    }
    return this.info;
  }

  public SubreportProperties2 getFormatInfo()
  {
    return getSubreportInfo();
  }

  /**
   * Whether the subreport is shown on demand.
   */
  public boolean isFlag()
  {
    return this.onDemand;
  }

  /**
   * Sets the on-demand flag without clearing the fallback text, unlike setOnDemand.
   */
  public void setFlag(boolean flag)
  {
    this.onDemand = flag;
  }
}
