/*
 * Declares the operations the commands and report engine use to read and change one report
 * definition: its sections and area pairs, cross-tabs, sorts, summaries, alerts, formulas,
 * parameters, subreports, formats, selection state, and print and layout settings. Only
 * getSpecialFields has a body, building a SpecialFields from getFieldManager, so an implementer
 * supplies everything else. The nested ObjectSelection keeps a lazily created set of selected
 * FormulaField3 objects and calls notifyChanged on its owning collection after each change.
 * FieldFilter is the type handed out by getFieldFilter for leaving database fields out.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.commands.render.Renderer;
import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.Database;
import com.jalrolor.reports.core.Insets2;
import com.jalrolor.reports.core.MeasurementUnits;
import com.jalrolor.reports.core.PageLayout;
import com.jalrolor.reports.core.RecordSource;
import com.jalrolor.reports.core.TextObject2;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.formulas.EvalContext;
import com.jalrolor.reports.formulas.FormulaException2;
import com.jalrolor.reports.formulas.FormulaOptions;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * In Java the abstract modifier on an interface and on its bodiless methods is implicit, and types
 * nested inside an interface are implicitly public and static.
 */
public abstract interface CrossTabCollection
{
  public abstract ReportDocument2 getDocument();

  public abstract PromptRegistry getOptions();

  public abstract LayoutInfo getLayout();

  public abstract void invalidate();

  public abstract boolean isFlagged();

  public abstract int getSectionCount();

  public abstract AbstractSection getSectionAt(int index);

  public abstract int getObjectCount();

  public abstract AreaPair2.GroupAreaPair getIndexedObject(int level);

  public abstract AreaPair2 findObject(SectionKind paramSectionKind, int paramInt);

  public abstract AreaPair2 getLine(int paramInt);

  /**
   * Overloaded with indexOf(CrossTab) further down, which returns short instead of int; the
   * compiler picks between them by the static type of the argument.
   */
  public abstract int indexOf(AreaPair2 areaPair);

  public abstract ReportCursor getCursor();

  public abstract int getFlags();

  public abstract AreaPair2.GroupAreaPair getObjectTypeAt(int level);

  public abstract AreaPair2.PageAreaPair getSectionList();

  public abstract AreaPair2.ReportAreaPair getFieldList();

  public abstract AreaPair2.DetailAreaPair getGroupList();

  public abstract ReportArea getFormulaByName(String paramString);

  public abstract int getAreaCount();

  public abstract AbstractSection getSubreportAt(int paramInt);

  public abstract AbstractSection getSubreportNamed(String paramString);

  public abstract List<ChildList> getChildren();

  public abstract FormatObject getTextFormat();

  public abstract FormatObject getDateFormat();

  public abstract FormatObject getNumberFormat();

  public abstract FormatObject getCurrencyFormat();

  public abstract FormatObject getBooleanFormat();

  public abstract FormatObject getStringFormat();

  public abstract int getRecordCount();

  public abstract SortField2 getSortFieldAt(int paramInt);

  public abstract int getSortCount();

  public abstract SortField2 getSortAt(int paramInt);

  public abstract SortField2 getSummaryAt(int paramInt);

  public abstract int getSummaryCount();

  public abstract CrossTab getBorderAt(int paramInt);

  /**
   * The short codes returned here are the same kind of value that getFormulaType, getTypeInfo,
   * getRule and findCrossTabByTypeCode take as their parameter.
   */
  public abstract short getObjectType(ReportObject2 paramReportObject2);

  public abstract int getSpacing();

  public abstract SubreportObject2 getSubreport(int paramInt);

  public abstract SubreportObject2 getSubreportByName(String paramString);

  public abstract SubreportObject2 getSubreportFor(ReportDocument2 paramReportDocument2);

  public abstract SubreportLink2 getLinkFor(ReportDocument2 paramReportDocument2);

  public abstract int indexOfField(AbstractSection paramAbstractSection);

  public abstract AbstractSection addField(SectionKind paramSectionKind, int paramInt1, int paramInt2, boolean paramBoolean);

  public abstract AbstractSection addFieldFrom(SectionCode2 paramSectionCode2);

  public abstract ReportArea addFormula(AreaCode2 paramAreaCode2);

  /**
   * Raw Set and the raw List getters below carry no element type, so callers must cast each
   * element, and a wrong cast fails only at run time with a ClassCastException.
   */
  public abstract Set getFormulas();

  public abstract List getFields();

  public abstract List getSubreports();

  public abstract List getGroups();

  public abstract List getSummaries();

  public abstract List getSortedFields(boolean paramBoolean);

  public abstract void addObject(FormulaField3 paramFormulaField3);

  public abstract boolean removeObject(FormulaField3 paramFormulaField3);

  public abstract void clearSelection();

  public abstract void collectSelection(Set paramSet);

  /**
   * ObjectSelection calls this on its owner after it has already changed its set, so an
   * implementation that reads the selection here sees the new state.
   */
  public abstract void notifyChanged();

  public abstract boolean containsObject(FormulaField3 paramFormulaField3);

  public abstract ObjectSelection getSelection();

  public abstract boolean isEmpty();

  public abstract ReportDocument2 getReportController();

  public abstract Renderer getRenderer();

  public abstract PageLayout getPageLayout();

  public abstract CornerEllipse getPrintInfo();

  public abstract CornerEllipse getFontMetrics();

  public abstract Locale getLocale();

  public abstract MeasurementUnits getUnits();

  public abstract Comparator getComparator();

  public abstract ObjectFormatOptions getStyle();

  public abstract boolean isReadOnly();

  public abstract boolean isModified();

  public abstract Anchor getPrintSettings();

  public abstract boolean isAvailable();

  public abstract boolean isLocked();

  public abstract boolean isVisible();

  public abstract Insets2 getFormatSettings();

  public abstract Insets2 getNumberSettings();

  public abstract VisibilityOptions.VisibilityState getVisibilityState();

  public abstract void setVisibilityState(VisibilityOptions.VisibilityState paramVisibilityState);

  public abstract Rank getDataSource();

  public abstract void setDataSource(Rank paramRank);

  public abstract MultiColumnInfo2 getProperties();

  public abstract boolean hasParent();

  public abstract Database getDatabase();

  public abstract RecordSource getRecordSource(int paramInt);

  public abstract ParameterField2 getParameter(String paramString);

  /**
   * Overloaded with the no-argument getCount further down; the boolean flag is also taken by
   * getParameterAt.
   */
  public abstract int getCount(boolean paramBoolean);

  public abstract ParameterField2 getParameterAt(int paramInt, boolean paramBoolean);

  public abstract void refresh();

  public abstract boolean isGrouped();

  /**
   * Takes a raw Set, so the compiler does not check what kind of elements the caller passes in.
   */
  public abstract boolean containsAll(Set paramSet);

  public abstract boolean addFormulaWith(ReportArea paramReportArea, Set paramSet);

  public abstract List<DependencyInfo> getDependencies();

  public abstract int getDependencyCount();

  public abstract ReportObject2 getObjectFor(ReportObjectReference2 paramReportObjectReference2);

  public abstract ReportObjectReference2 getObjectReference(ReportObject2 paramReportObject2);

  public abstract int getWidth();

  public abstract CrossTabObject2 getFormulaType(short paramShort);

  public abstract CrossTab getTypeInfo(short paramShort);

  public abstract OlapGridObject getRule(short paramShort);

  public abstract FieldHeading getFieldHeading(String paramString);

  public abstract Collection filter(Collection paramCollection);

  public abstract Collection filterBy(Collection paramCollection, TextObject2 paramTextObject2);

  public abstract boolean isDirtyFlag();

  /**
   * FormulaField3 evaluation failures surface as the checked FormulaException2, so every caller
   * must catch it or declare it.
   */
  public abstract void writeIterator(EvalContext paramEvalContext, Iterator paramIterator)
    throws FormulaException2;

  public abstract void resetState();

  public abstract void finish();

  public abstract ObjectInfo getStatus();

  public abstract boolean hasChanges();

  public abstract boolean isExportable();

  public abstract boolean isPrinted();

  public abstract boolean isHidden();

  public abstract PrintOptions getPrintOptions();

  public abstract boolean hasSelection();

  public abstract Insets2 getPadding();

  public abstract DataCache getDataCache();

  public abstract CornerEllipse getFormatProvider();

  public abstract int getMaxLength();

  public abstract boolean isTruncated();

  public abstract boolean getEventInfo();

  /**
   * Takes the formula's syntax and null treatment as FormulaOptions enum values and declares the
   * checked FormulaException2, which callers must handle.
   */
  public abstract FormulaBase createChild(String paramString1, FormulaBase.Message2 paramMessage2, FormatProperty2 paramFormatProperty2, String paramString2, FormulaOptions.FormulaSyntax paramFormulaSyntax, FormulaOptions.NullTreatment paramNullTreatment, ReportObject2 paramReportObject2, String paramString3)
    throws FormulaException2;

  /**
   * Declares the checked ReportingException, so a lookup by name can fail with a checked error the
   * caller has to handle.
   */
  public abstract SqlExpressionField getSqlExpressionField(String paramString)
    throws ReportingException;

  public abstract AreaPair2.GroupAreaPair getAreaFor(FormulaField3 paramFormulaField3, int paramInt);

  public abstract Set filterSet(Set paramSet);

  public abstract ReportObject2 getObjectNamed(String paramString);

  public abstract void setFlag(boolean paramBoolean);

  public abstract void loadMap(Map<String, Object> paramMap, boolean paramBoolean);

  public abstract Map<String, Object> getMap();

  public abstract void setOtherFlag(boolean paramBoolean);

  public abstract EventHandlers getHandlers();

  public abstract void setHandlers(EventHandlers paramEventHandlers);

  public abstract ReportMetaInfo getMetaInfo();

  public abstract void setName(String paramString);

  public abstract String getNameValue();

  /**
   * Returns the nested FieldFilter type declared just below.
   */
  public abstract FieldFilter getFieldFilter();

  /**
   * Decides which database fields a collection leaves out.
   */
  public static interface FieldFilter
  {
    /**
     * The filter's only method, which makes FieldFilter usable as a lambda target.
     */
    boolean excludes(DatabaseFieldDefinition field);
  }

  /**
   * Public and nested, but its constructor is package-private, so code outside this package can
   * use a selection yet cannot create one.
   */
  public static class ObjectSelection
  {
    /**
     * The collection whose notifyChanged is called after each change; it is fixed for the
     * selection's lifetime.
     */
    private final CrossTabCollection owner;
    /**
     * Stays null until the first add and goes back to null on clear; every method below treats
     * null as an empty selection, so contains on a new selection returns false without allocating
     * a set.
     */
    private Set<FormulaField3> objects = null;

    ObjectSelection(CrossTabCollection owner)
    {
      this.owner = owner;
    }

    /**
     * Builds the set on first use and notifies only when HashSet.add reports a new member. For
     * example, add(a) then add(a) again creates the set once and notifies once, since the second
     * add returns false; membership follows FormulaField3's equals and hashCode.
     */
    public void add(FormulaField3 g)
    {
      if (this.objects == null)
      {
        this.objects = new HashSet();
      }
      if (this.objects.add(g))
        this.owner.notifyChanged();
    }

    /**
     * Drops the set instead of emptying it, so the next add allocates a fresh one; the owner is
     * notified even when nothing was selected.
     */
    public void clear()
    {
      this.objects = null;
      this.owner.notifyChanged();
    }

    /**
     * Adds the selected objects to the caller's set without clearing it first, so entries already
     * in s stay; s is not touched at all when nothing is selected.
     */
    void copyInto(Set<FormulaField3> s)
    {
      if (this.objects != null)
        s.addAll(this.objects);
    }

    /**
     * Returns false when nothing was ever added or the selection was cleared.
     */
    public boolean contains(FormulaField3 g)
    {
      if (this.objects != null)
      {
        return this.objects.contains(g);
      }
      return false;
    }
  }

  // The commands and the report engine call the members below on a report definition. The group
  // area pairs are reached by their group level.

  public abstract FieldManager getFieldManager();

  /**
   * The report's special fields, by kind id.
   */
  public default SpecialFields getSpecialFields()
  {
    // Creates a new SpecialFields on every call from whatever getFieldManager returns, so two
    // calls give two distinct objects.
    return new SpecialFields(getFieldManager());
  }

  public abstract FieldManager getReadContext();

  public abstract FieldManager getContext();

  public abstract ReportDocument2 getReportDocument();

  public abstract ReportDocument2 getDocumentInfo();

  public abstract int getGroupCount();

  public abstract int getGroupLevelCount();

  public abstract int getMaxLevel();

  public abstract AreaPair2.GroupAreaPair getGroupAreaPair(int level);

  /**
   * Shares its signature with getGroupAreaPair, getGroupArea, getGroup and getAreaPair; the
   * interface does not bind these to one another, so each implementation defines how they relate.
   */
  public abstract AreaPair2.GroupAreaPair getGroupAt(int level);

  public abstract AreaPair2.GroupAreaPair getGroupArea(int level);

  public abstract AreaPair2.GroupAreaPair getGroup(int level);

  public abstract AreaPair2.GroupAreaPair getAreaPair(int level);

  /**
   * Unlike the level getters above, it returns the base AreaPair2 type; it is declared next to
   * getAreaPairCount and indexOfAreaPair.
   */
  public abstract AreaPair2 getAreaPairAt(int level);

  public abstract int getAreaPairCount();

  public abstract int indexOfAreaPair(AreaPair2 areaPair);

  public abstract AreaPair2 getDefaultAreaPair();

  public abstract AreaPair2.PageAreaPair getPageAreaPair();

  public abstract AreaPair2.DetailAreaPair getDetailAreaPair();

  public abstract AbstractSection getSection(int index);

  public abstract int indexOfSection(Section2 section);

  public abstract boolean hasNoSections();

  public abstract int getCrossTabCount();

  public abstract int getCount();

  public abstract CrossTab getCrossTab(int index);

  public abstract int indexOfCrossTab(CrossTab crossTab);

  public abstract CrossTab findCrossTabByTypeCode(short typeCode);

  public abstract AlertDefinition findAlert(String name);

  /**
   * Takes the same includeAll flag as getAlert(int, boolean) below.
   */
  public abstract int getAlertCount(boolean includeAll);

  public abstract AlertDefinition getAlert(int index, boolean includeAll);

  public abstract int getSortFieldCount();

  public abstract SortField2 getSortField(int index);

  public abstract int getRecordSortCount();

  public abstract SortField2 getRecordSort(int index);

  public abstract int getGroupSortCount();

  public abstract SortField2 getGroupSort(int index);

  /**
   * Uses FieldDefinition from the reportdefinition package, written with its full name because it
   * is not imported.
   */
  public abstract boolean isFieldUsed(com.jalrolor.reports.reportdefinition.FieldDefinition field);

  public abstract boolean containsField(com.jalrolor.reports.reportdefinition.FieldDefinition field);

  public abstract boolean accepts(SummaryField2 field);

  public abstract boolean isIncluded(SummaryField2 field);

  public abstract boolean isRecurringEnabled();

  public abstract FormulaCompiler getFormulaCompiler();

  public abstract CrossTab get(int index);

  /**
   * Overload of indexOf for cross-tabs, returning short; getObject takes a short order and
   * getOrder returns one for a cross-tab.
   */
  public abstract short indexOf(CrossTab crossTab);

  public abstract CrossTabObject2 getObject(short order);

  public abstract short getOrder(CrossTab crossTab);

  public abstract com.jalrolor.reports.formulas.FormulaEngine getEngine();

  public abstract com.jalrolor.reports.formulas.FormulaEngine getFormulaEngine();

  public abstract FormatObject getGroupSelectionFormula();

  public abstract FormatObject getRecordSelectionFormula();

  public abstract FormatObject getSavedDataFormula();

  public abstract com.jalrolor.reports.reportdefinition.AreaPair.PageAreas getPageAreas();

  public abstract com.jalrolor.reports.commands.data.DataInterface getDataInterface();

  public abstract int getOriginalOrderGroupCount();

  public abstract AreaPair2.GroupAreaPair getOriginalOrderGroup(int index);

  public abstract com.jalrolor.reports.groups.SummaryContext getSummaryContext();

  public abstract List<ParameterField> getParameters();

  public abstract com.jalrolor.reports.common.DataSnapshot getDataSnapshot();

  public abstract DateSortMode getDateSortMode();

  public abstract int getPagingRuleCount();

  public abstract PagingRule getPagingRule(int index);

  public abstract FormatObject getServerSelectionFormula();

  public abstract boolean isServerSortAllowed();

  public abstract boolean hasClientSideSort();

  public abstract boolean isSummaryRebuildRequired();

  public abstract void resetSummaries();

  /**
   * Takes a raw Set to fill, like collectAreaPlaceholders below, which also takes the area to
   * collect from.
   */
  public abstract void collectPlaceholderSummaries(Set placeholders);

  public abstract void collectAreaPlaceholders(ReportArea area, Set placeholders);

  public abstract boolean printsLowerLevels();

  public abstract boolean hasTotalPageCount();

  public abstract com.jalrolor.reports.reportdefinition.FormulaFieldList getFormulaFields();

  public abstract ReportTree getTree();

  public abstract boolean hasSavedData();

  public abstract SavedDataContainer getSavedDataRecords();
}
