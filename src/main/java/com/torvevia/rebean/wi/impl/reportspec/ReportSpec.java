/*
 * Wraps one document session and exposes, through it, the report structure, a per-report outline
 * state view, the resolution strategies and the writing mode, plus two tick counters that only
 * callers set. A spec counts as lean when its document is read-only. A lean spec returns no
 * structure and ignores writing-mode changes. Resolution strategies live in a map that rejects a
 * strategy whose category differs from its key, and it starts out holding the missing-axis
 * default.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.common.util.objectconverter.ConversionList;
import com.torvevia.rebean.wi.impl.model.viewing.ReportState;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.model.reportspec.ResolutionCategory;
import com.torvevia.rebean.wi.model.reportspec.ResolutionStrategy;
import com.torvevia.rebean.wi.model.viewing.IReportState;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportSpec implements Serializable {
  private static final long serialVersionUID = 1L;
  
  private IDocumentSession docsession;
  
  /**
   * This and resolveTick are plain counters that start at 0. Nothing in this class changes them;
   * callers use the setters.
   */
  private int synchroTick;

  private int resolveTick;
  
  private Map<ResolutionCategory, ResolutionStrategy> resolutionoptions;

  public ReportSpec(IDocumentSession docsession){
    // Every method dereferences the session, so a null one is rejected here instead of failing
    // later.
    Check.isNotNull(docsession, "docsession");
    this.docsession = docsession;
    prepareDefaultStrategies();
  }

  private void prepareDefaultStrategies() {
    // This map subclass checks each put, so even the default below must match its category.
    resolutionoptions = new ResolutionStrategies();
    
    // put default missing axis value
    resolutionoptions.put(ResolutionCategory.MISSINGAXIS,
        ResolutionStrategy.MISSINGAXIS_ADD);
    
  }

  public IDocumentSession getDocumentSession() {
    return docsession;
  }
  
  public boolean isLean() {
    // Read on each call, so the result follows the document's current read-only flag.
    return docsession.getDocument().isReadOnly();
  }
  
  public RSReportStructure getReportStructure() {
    if (isLean()){
      return null; // Lean RS has no structure ...
    }
    // The structure is a wrapper looked up from RSManager for the session's document.
    return RSManager.getSimpleWrapper(RSReportStructure.class, docsession.getDocument());
  }
  
  public List<IReportState> getOutlineState(){
    // The unmodifiable wrapper blocks changes made through this view. The conversion list presents
    // each IReport as an IReportState using the ReportState converter.
    List<IReport> checkedlist = Collections.unmodifiableList(docsession.getDocument().getReports());
    return new ConversionList<IReportState, IReport, ReportState>(RSManager.getSimpleConverter(ReportState.class), checkedlist);
  }
  
  
  public Map<ResolutionCategory, ResolutionStrategy> getStrategies(){
    // Returns the live map, so callers' changes go through the category check in
    // ResolutionStrategies.
    return resolutionoptions;
  }

  public boolean isIncrementalMode() {
    return docsession.getWritingMode() == IDocumentSession.WritingMode.INCREMENTAL_MODE;
  }

  /** 
   * Enable disable Incremental mode
   * @param a_mode
   *   0 = on
   *   1 = off
   */
  public void setIncrementalMode(int a_mode) {
    if (isLean()){
      return;
    }
    // Only 0 and 1 act; any other value leaves the session's writing mode unchanged. For example,
    // the 2 passed by the loading service keeps the current mode.
    if (a_mode == 0){
      docsession.setWritingMode(IDocumentSession.WritingMode.INCREMENTAL_MODE);
    } else if (a_mode == 1){
      docsession.setWritingMode(IDocumentSession.WritingMode.FULL_MODE);
    }
    
  }
  
  private static class ResolutionStrategies extends HashMap<ResolutionCategory, ResolutionStrategy>{
    private static final long serialVersionUID = 1L;

    ResolutionStrategies (){
      super();
    }
    
    @Override
    public ResolutionStrategy put(ResolutionCategory resolutionCategory, ResolutionStrategy resolutionStrategy){
      // A null strategy passes unchecked; a non-null one must report exactly the key's category,
      // compared by reference.
      if ((resolutionStrategy != null) && (resolutionStrategy.getCategory() != resolutionCategory)){
        throw new IllegalArgumentException("Resolution strategy \"" + resolutionStrategy.name() + "\" is of category \"" + resolutionStrategy.getCategory() + "\", not of category \"" + resolutionCategory + "\".");
      }
      return super.put(resolutionCategory, resolutionStrategy);
    }
  }

  /**
   * @return the tick
   */
  public int getSynchroTick() {
    return synchroTick;
  }
  
  /**
   * @param tick the tick to set
   */
  public void setSynchroTick(int tick) {
    this.synchroTick = tick;
  }

  public int getResolveTick() {
    return resolveTick;
  }

  public void setResolveTick(int resolveTick) {
    this.resolveTick = resolveTick;
  }
  
  
  
}
