package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.reportspec.alerter.AlerterDictResolver;
import com.torvevia.rebean.wi.impl.reportspec.alerter.SingleAlerterCleanResolver;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheWorkingContext;
import com.torvevia.rebean.wi.impl.reportspec.datablock.DataBlockCleanResolver;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.AxisExpressionsReorderVisitor;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.FoldUnfoldExceptionsResolver;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.TableAxisAddResolver;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.AliasAddVisitor;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.PageSettingDictAddResolver;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.SinglePageSettingCleanVisitor;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.BreakZoneResolver;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.LoopAttachmentResolver;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.OutOfContainerAttachmentRemoveResolver;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.OutOfContainerAttachmentResolver;
import com.torvevia.rebean.wi.impl.reportspec.style.SingleStyleCleanResolver;
import com.torvevia.rebean.wi.impl.reportspec.style.StyleDictAddResolver;
import com.torvevia.rebean.wi.impl.reportspec.visitor.CustomTickVisitorWithHandler;
import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.impl.services.PaletteServiceImpl;
import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.VisitorWithHandler;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.ResolutionCategory;
import com.torvevia.rebean.wi.model.reportspec.ResolutionStrategy;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.util.List;
import java.util.Map;

/**
 * This service performs the 2 following actions:<br>
 * 1. Synchronize the report spec with its cache.<br>
 * 2. Resolve the report spec according to its resolution strategies.<br>
 */
public class ReportSpecSynchronisationServiceImpl extends AbstractRebeanService
{
	/**
	 * Synchronize the report spec of the given document with its cache.
	 * @param context The working context.
	 * @param document The document to be affected.
	 */
	public void synchronize(final IContext context, IDocumentInstance document)
	{
		// Only DocumentInstance is accepted; the checked cast is needed to reach the report spec.
		DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
		ReportSpec rs = doc.getReportSpec();		
		// A missing or lean report spec is left untouched: the palette and the cache are not
		// synchronised either.
		if(rs == null || rs.isLean()) 
		{
			return;
		}
		// The palette update runs before the cache pass and before the synchro tick moves forward.
		synchronizeCustomPalette(context, document);
		final CacheWorkingContext cwcontext = new CacheWorkingContext(context, doc);
		
		final IDocumentSession session = rs.getDocumentSession(); 
		
		// Only elements changed since the last synchronisation are visited, starting from this
		// tick.
		final int synchroTick = rs.getSynchroTick();
		synchronizeCache(synchroTick, cwcontext);
		
		// The next call starts from the current tick, so each change is synchronised once. The
		// session is validated only after the tick has moved.
		rs.setSynchroTick(session.getCurrentTick());
		session.validate();
	}
	
	/**
	 * Synchronizes the cache of every design element visited by a tick visitor
	 * starting from the given tick.
	 * @param synchroTick The tick from which the synchronization should occur.
	 * @param cwcontext The working context.
	 */
	private void synchronizeCache(final int synchroTick, final CacheWorkingContext cwcontext)
	{
		final IDocumentSession session = cwcontext.getDocumentSession();
		BasicVisitorHandler h = new BasicVisitorHandler()
		{
			public void handle(IDesignElement element)
			{
				CacheHelper.synchronizeCache(cwcontext, element);
			}
		};
		// The handler runs on each design element the tick visitor reaches from synchroTick
		// onwards.
		VisitorWithHandler visitor = new CustomTickVisitorWithHandler(synchroTick, h);
		session.getDocument().accept(visitor);
	}
	
	/**
	 * Updates the custom palette resource of the document.
	 * @param context The working context.
	 * @param document The document to be affected.
	 */
	private void synchronizeCustomPalette(final IContext context, IDocumentInstance document)
	{
		PaletteServiceImpl paletteService = Core.getService(PaletteServiceImpl.class);
		paletteService.updateResource(context, document);
	}

	/**
	 * Resolve the report spec of the given document according to its resolution strategies.
	 * @param context The working context.
	 * @param document The document to be affected.
	 */
	public void resolve(final IContext context, IDocumentInstance document)
	{
		DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
		ReportSpec rs = doc.getReportSpec();
		if(rs != null && !rs.isLean()) 
		{
			// The resolve tick is kept apart from the synchro tick, so resolving and synchronising
			// each track their own progress.
			int resolveTick = rs.getResolveTick();
			IDocumentSession session = rs.getDocumentSession();
			
			// Axis reordering and alias adding always run and look only at changes since the
			// resolve tick.
			AxisExpressionsReorderVisitor aevisitor = new AxisExpressionsReorderVisitor(resolveTick);
			aevisitor.visit(rs.getReportStructure());
			AliasAddVisitor aliasaddvisitor = new AliasAddVisitor(session, resolveTick);
			session.getDocument().accept(aliasaddvisitor);
			
			Map<ResolutionCategory, ResolutionStrategy> options = rs.getStrategies();
			/*
			 * we will create the visitor in 2 steps.
			 * first step: a tick visitor starting from the resolve tick
			 */
			VisitorWithHandler romtickvisitor = new CustomTickVisitorWithHandler(resolveTick);
			List<RSErrorResolver> tickhandlers = romtickvisitor.getHandlers();
			// A category missing from the map gives null, which matches no strategy, so no
			// resolver is added for it.
			if(options.get(ResolutionCategory.LOOPATTACHMENT)==ResolutionStrategy.LOOPATTACHMENT_EXCEPTION)
			{
				LoopAttachmentResolver loopresolver = new LoopAttachmentResolver();
				tickhandlers.add(loopresolver); 
			}
			if(options.get(ResolutionCategory.ATTACHTO_OUTSIDECONTAINER)==ResolutionStrategy.ATTACHTO_OUTSIDECONTAINER_EXCEPTION)
			{
				OutOfContainerAttachmentResolver outattachmentresolver = new OutOfContainerAttachmentResolver();
				tickhandlers.add(outattachmentresolver); 
			}
			// This category is tested twice; the map holds one strategy per category, so at most
			// one of the two resolvers is added.
			if(options.get(ResolutionCategory.ATTACHTO_OUTSIDECONTAINER)==ResolutionStrategy.OUTOFCONTAINERATTACHMENT_REMOVEFROMDOC)
			{
				OutOfContainerAttachmentRemoveResolver removeattachresolver = new OutOfContainerAttachmentRemoveResolver();
				tickhandlers.add(removeattachresolver); 
			}
			if(options.get(ResolutionCategory.EMPTYDATABLOCK)==ResolutionStrategy.EMPTYDATABLOCK_REMOVE)
			{
				DataBlockCleanResolver dbcleanresolver = new DataBlockCleanResolver();
				tickhandlers.add(dbcleanresolver); 
			}
			
			if(options.get(ResolutionCategory.MISSINGAXIS)==ResolutionStrategy.MISSINGAXIS_ADD)
			{
				TableAxisAddResolver tbaxisaddresolver = new TableAxisAddResolver();
				tickhandlers.add(tbaxisaddresolver); 
			}
			
			if(options.get(ResolutionCategory.BREAK_NOTINTABLE)==ResolutionStrategy.BREAK_NOTINTABLE_EXCEPTION)
			{
				BreakZoneResolver breakresolver = new BreakZoneResolver();
				tickhandlers.add(breakresolver);
			}
			
			// Fold/unfold and emptiness-condition handlers are added whatever the strategies are.
			FoldUnfoldExceptionsResolver fufResolver = new FoldUnfoldExceptionsResolver();
			tickhandlers.add(fufResolver);
			
			EmptinessConditionHandler ecResolver = new EmptinessConditionHandler();
			tickhandlers.add(ecResolver);
			
			session.getDocument().accept(romtickvisitor);
			//after the visitor finished its job, If there is any exception, resolver will throw it.
			for (RSErrorResolver resolver : tickhandlers)
			{
				resolver.throwExceptions();
			}
			// Reached only if no tick resolver threw. After a failure the resolve tick stays
			// unchanged, so the next call revisits the same changes.
			rs.setResolveTick(session.getCurrentTick());
			session.validate();
			
			/*
			 * second step: a full visitor over the whole document
			 */
			VisitorWithHandler romfullvisitor = new VisitorWithHandler();
			List<RSErrorResolver> fullhandlers = romfullvisitor.getHandlers();
			if(options.get(ResolutionCategory.ALERTER_NOTINDICTIONARY)==ResolutionStrategy.ALERTER_NOTINDICTIONARY_REMOVEFROMDOC)
			{
				SingleAlerterCleanResolver stylecleaner = new SingleAlerterCleanResolver();
				fullhandlers.add(stylecleaner); 
			}
			
			if(options.get(ResolutionCategory.ALERTER_NOTINDICTIONARY)==ResolutionStrategy.ALERTER_NOTINDICTIONARY_ADDTODICTIONARY)
			{
				AlerterDictResolver styleaddresolver = new AlerterDictResolver();
				fullhandlers.add(styleaddresolver); 
			}
			
			if(options.get(ResolutionCategory.STYLE_NOTINDICTIONARY)==ResolutionStrategy.STYLE_NOTINDICTIONARY_REMOVEFROMDOC)
			{
				SingleStyleCleanResolver stylecleaner = new SingleStyleCleanResolver();
				fullhandlers.add(stylecleaner); 
			}
			
			if(options.get(ResolutionCategory.STYLE_NOTINDICTIONARY)==ResolutionStrategy.STYLE_NOTINDICTIONARY_ADDTODICTIONARY)
			{
				StyleDictAddResolver styleaddresolver = new StyleDictAddResolver();
				fullhandlers.add(styleaddresolver); 
			}
			
			if(options.get(ResolutionCategory.PAGESETTING_NOTINDICTIONARY)==ResolutionStrategy.PAGESETTING_NOTINDICTIONARY_ADDTODOC)
			{
				PageSettingDictAddResolver psaddresolver = new PageSettingDictAddResolver();
				fullhandlers.add(psaddresolver); 
			}
			
			if(options.get(ResolutionCategory.PAGESETTING_NOTINDICTIONARY)==ResolutionStrategy.PAGESETTING_NOTINDICTIONARY_REMOVEFROMDOC)
			{
				SinglePageSettingCleanVisitor pscleaner = new SinglePageSettingCleanVisitor();
				fullhandlers.add(pscleaner);
			}
			
			// As in the first step, errors are thrown only after the full visit ends.
			session.getDocument().accept(romfullvisitor);
			//after the visitor finished its job, If there is any exception, resolver will throw it.
			for (RSErrorResolver resolver : fullhandlers)
			{
				resolver.throwExceptions();
			}
		}
	}
	
	
	
}
