/*
 * Exposes a document's track-data state to the public TrackData interface. The reference date and
 * mode are read from the wrapped state. Setting the mode, making the current data the reference,
 * toggling change display and refreshing options all go through the injected track-data service,
 * using the current context and document. Options are fetched through the document instance
 * service on each call instead of from the wrapped state. Both services are field-injected by
 * Guice, and the asserts catch a missing injection only when assertions are enabled.
 */
package com.torvevia.rebean.wi.internal.viewing.trackdata;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.ReferenceUpdateMode;
import com.torvevia.rebean.wi.TrackData;
import com.torvevia.rebean.wi.TrackDataOptions;
import com.torvevia.rebean.wi.exception.IllegalTrackDataChangeStateException;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataState;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.ITrackDataService;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.google.inject.Inject;

import java.util.Date;

/**
 * Implementation for {@see TrackData} for Web Intelligence
 * 
 */
@WrapperOf({IContext.class, IDocumentInstance.class, ITrackDataState.class})
   public class WITrackData extends
         AbstractContextedObjectWrapper<ITrackDataState, WITrackData> implements TrackData {

   /**
    * Service to handle track data mode.
    */
   @Inject
   private final ITrackDataService tdcService = null;
   
   /**
    * Service to handle doc instance.
    */
   @Inject
   private final IDocumentInstanceService docInstanceService = null;

   /**
    * {@inheritDoc }
    */
   @Override
   public String getFormattedReferenceDate() {
      // The formatted text comes from the wrapped state; this class does no formatting of its own.
      return getWrapped().getFormattedReferenceDate();
   }

   /**
    * {@inheritDoc }
    */
   @Override
   public Date getReferenceDate() {
      return getWrapped().getReferenceDate();
   }

   /**
    * {@inheritDoc }
    */
   @Override
   public ReferenceUpdateMode getTrackDataMode() {
      // Starts at DISABLED, so a model constant without a case below maps to DISABLED. A null mode
      // would throw NullPointerException at the switch.
      ReferenceUpdateMode mode = ReferenceUpdateMode.DISABLED;
      switch (getWrapped().getMode()) {
      case AUTO:
         mode = ReferenceUpdateMode.AUTO;
         break;
      case DISABLED:
         mode = ReferenceUpdateMode.DISABLED;
         break;
      case USER_DEFINED:
         mode = ReferenceUpdateMode.USER_DEFINED;
         break;
      }
      return mode;
   }

   /**
    * {@inheritDoc }
    */
   @Override
   public TrackDataOptions getTrackDataOptions() {
      // Asks the document instance service for the document's track-data state instead of using
      // getWrapped(). It then wraps that state's option list in a WITrackDataOptions view.
      assert null != this.docInstanceService;

      return Rebean3.getSimpleWrapper(WITrackDataOptions.class, getCtx(), getDoc(), this.docInstanceService.getTrackDataState(getCtx(), getDoc()).getTrackDataOptions());
   }

   /**
    * {@inheritDoc }
    */
   @Override
   public boolean isActive() {
      // Any mode other than DISABLED counts, so AUTO and USER_DEFINED are both active.
      return com.torvevia.rebean.wi.model.viewing.tdc.ReferenceUpdateMode.DISABLED != getWrapped().getMode();
   }

   /**
    * {@inheritDoc }
    */
   @Override
   public void setCurrentAsReference() {
      assert null != this.tdcService;
      
      // The service acts on the whole document identified by the context and document.
      this.tdcService.setDocumentAsReference(getCtx(), getDoc());
   }

   /**
    * {@inheritDoc }
    */
   @Override
   public void setTrackDataMode(ReferenceUpdateMode mode) {
      // A null mode is rejected before the switch. A value matching none of the three constants
      // reaches default and raises IllegalArgumentException, so the service only ever receives one
      // of the three model constants.
      Check.isNotNull(mode, "mode");
      assert null != this.tdcService;
      com.torvevia.rebean.wi.model.viewing.tdc.ReferenceUpdateMode refUpdateMode = null;

      // mode values: 0 = auto, 1 = user defined, 2 = disabled
      switch (mode.value()) {
      case ReferenceUpdateMode._AUTO:
         refUpdateMode = com.torvevia.rebean.wi.model.viewing.tdc.ReferenceUpdateMode.AUTO;
         break;
      case ReferenceUpdateMode._USER_DEFINED:
         refUpdateMode = com.torvevia.rebean.wi.model.viewing.tdc.ReferenceUpdateMode.USER_DEFINED;
         break;
      case ReferenceUpdateMode._DISABLED:
         refUpdateMode = com.torvevia.rebean.wi.model.viewing.tdc.ReferenceUpdateMode.DISABLED;
         break;
      default:
         throw ExceptionBuilder.make(IllegalArgumentException.class);
      }

      // The new mode is handed to the service; the wrapped state is not modified by this method.
      this.tdcService.setMode(getCtx(), getDoc(), refUpdateMode);
   }
   
   /**
    * {@inheritDoc }
    */
   @Override
   public void showChanges(boolean enable) {
	  assert null != this.tdcService;
      // Only IllegalTrackDataChangeStateException is swallowed, so this method returns normally
      // when the service raises it. Any other exception still reaches the caller.
      try {
		this.tdcService.showChanges(getCtx(), getDoc(), enable);
      } catch (IllegalTrackDataChangeStateException itdcse) {
          /* ignored */
      }

   }

   /**
    * {@inheritDoc }
    */
   @Override
   public void update() {
      assert null != this.tdcService;
      // Makes the same updateOptions call that the option wrappers make after toggling their
      // active flag.
      this.tdcService.updateOptions(getCtx(), getDoc());
   }

}
