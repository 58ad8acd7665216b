/*
 * Presents a list-of-values provider as the public Lov for one document, keeping the caller's
 * search, sort, batch, closed and nested-prompt state in a LovStorage held in the adapter storage
 * for the context and document. Read methods first reject a closed lov, then updateLovSettings
 * copies the stored search and sort state onto the provider before LovContextualService is asked
 * for values or intervals. Results are wrapped as WIValues together with a three-number info
 * array. Hierarchical lovs also keep a member path and a cached level count in that storage under
 * keys built from the lov ID. Nested prompts are read with getNestedPrompts, answered with
 * setNestedPrompts, and refresh marks them unanswered again.
 */
package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.Lov;
import com.torvevia.rebean.wi.LovDisplayType;
import com.torvevia.rebean.wi.LovType;
import com.torvevia.rebean.wi.Prompts;
import com.torvevia.rebean.wi.SortType;
import com.torvevia.rebean.wi.UnsupportedFeatureException;
import com.torvevia.rebean.wi.ValueFromLov;
import com.torvevia.rebean.wi.Values;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.IAdapterStorageService;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.google.inject.Inject;
import com.sap.sl.common.Field;
import com.sap.sl.common.SortOrder;
import com.sap.sl.lov.LovColumn;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.LovProviderSettings;
import com.sap.sl.lov.LovValues;
import com.sap.sl.lov.MemberInterval;
import com.sap.sl.lov.SearchSettings;
import com.sap.sl.lov.SortSettings;
import com.sap.sl.lov.impl.LovProviderImpl;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.member.Member;
import com.sap.sl.parameter.DataType;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.ParameterObjectType;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.sdk.lov.service.LovContextualService;
import com.sap.sl.sdk.parameter.service.ParameterContextualService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Most members keep no state of their own: everything lives in the LovStorage returned by
 * getLovStorage, so two wrappers that resolve to the same storage key see the same settings.
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, String.class, Integer.class, LovProvider.class })
public class WILov extends
		AbstractContextedObjectWrapper<LovProvider, WILov> implements Lov
{
	// A second close throws, because the storage flag is already set. After this, every method
	// that checks isClosed throws IllegalStateException; getID, the search getters,
	// setAutoRefresh, setBatchSize and getNestedPrompts do not check it.
	public void close()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		LovService lovService = Core.getService(LovContextualService.class,
				getCtx());
		lovService.close(getWrapped());

		getLovStorage().setClosed(true);
	}

	private boolean isClosed()
	{
		return getLovStorage().isClosed();
	}

	// Match case is always copied. The pattern is applied only in search mode, and an empty
	// pattern is sent otherwise, so turning search mode off stops filtering but keeps the stored
	// pattern for later.
	private void updateLovSettings()
	{
		LovProviderSettings lovSettings = getWrapped().getLovProviderSettings();
		SearchSettings searchsettings = lovSettings.getSearchSettings();
		searchsettings.setCaseSensitive(getLovStorage().isSearchMatchCase());
		if (getLovStorage().isSearchMode())
		{
			if (getLovStorage().getSearchPattern() != null)
			{
				searchsettings.setSearchPattern(getLovStorage()
						.getSearchPattern());
			}
			else
				searchsettings.setSearchPattern("");
		}
		else
			searchsettings.setSearchPattern("");
		
		SortSettings sortsettings = lovSettings.getSortSettings();
		sortsettings.setSortOrder(convertToDSLSortType(getLovStorage().getSortType()));
        sortsettings.setSortedColumnIndex(getLovStorage().getSortedColumnIndex());
	}

	// Passing no interval makes getInternalValues read from index 0 with size -1, so the whole
	// list comes back as one batch, which is why the info array reports batch 0 of 1.
	public Values getAllValues()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		updateLovSettings();
		LovService lovService = Core.getService(LovContextualService.class,
				getCtx());
		List<Member> members = new ArrayList<Member>();
		LovStorage lovStorage = getLovStorage();
		LovValues lovValues = getInternalValues(lovService, null);
		// When the service returns nothing, members stays empty, the stored size becomes 0, and
		// the partial-result flag keeps its previous value.
		if (lovValues != null && lovValues.getMembers() != null)
		{
			members = lovValues.getMembers();
			lovStorage.setPartialResult(lovValues.isPartialResult());
		}
		lovStorage.setLastAllValuesSize(members.size());
		
		return Rebean3
				.getPoolManager()
				.getSimpleWrapper(
						WIValues.class,
						getCtx(),
						getDoc(),
						prepareLovInfo(0, 1, lovService),
						getWrapped(2), getWrapped(), members);
	}

	// Intervals are recomputed on every call from the current batch size and settings, so
	// batchindex must lie between 0 and the interval count minus 1, or List.get throws. Unlike
	// getAllValues, the partial-result flag is not updated here.
	public Values getValues(int batchindex)
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		updateLovSettings();
		int chunk_size = getLovStorage().getBatchSize();
		LovService lovService = Core.getService(LovContextualService.class,
				getCtx());
		List<MemberInterval> lovIntervals = lovService.getIntervals(getWrapped(), null, chunk_size);
		MemberInterval currentInterval = lovIntervals.get(batchindex);
		List<Member> members = new ArrayList<Member>();
		LovValues lovValues = getInternalValues(lovService, currentInterval);
		if (lovValues != null && lovValues.getMembers() != null)
			members = lovValues.getMembers();
		// The index is stored only after a successful fetch; getCurrentBatchName and
		// getCurrentBatchIndex read it back.
		getLovStorage().setBatchIndex(batchindex);
		return Rebean3
				.getPoolManager()
				.getSimpleWrapper(
						WIValues.class,
						getCtx(),
						getDoc(),
						prepareLovInfo(batchindex, lovIntervals.size(),lovService),
						getWrapped(2), getWrapped(), members);
	}

	// Flat lovs use the interval bounds, or 0 and -1 for the whole list. Hierarchical lovs ignore
	// the interval and return every child of the stored path, or null while nested prompts still
	// need answers.
	private LovValues getInternalValues(LovService lovService, MemberInterval currentInterval)
	{		
		int startIndex = (null == currentInterval)?0:currentInterval.getStartIndex();
		int size = (null == currentInterval)?-1:currentInterval.getSize();
		LovValues lovValues = null;
		
		if (isHierarchical())
		{
			// The empty path field is unchanged only because getInternalValues never resets it;
			// this branch runs only when internalMustFillNestedPrompts reports no open prompt.
			if (false == internalMustFillNestedPrompts())
			{
				//the provider is filled, we can expand the node
				List<Member> pathMembers = getDSLPath();		
				lovValues = lovService.getLovValues(getWrapped(), pathMembers, 0, -1);
				
				//when the only value returned is the last node of the path, there are no children to show
				boolean tryFix = true;
				if (tryFix && 
					lovValues != null &&
					lovValues.getMembers() != null &&
					lovValues.getMembers().size() == 1)
				{
					Member lovMember = lovValues.getMembers().get(0);
					if (lovMember != null &&
						pathMembers != null && !pathMembers.isEmpty())
					{
						Field lovKey = lovMember.getKeyField();
						Field lastPathKey = pathMembers.get(pathMembers.size()-1).getKeyField();
						// Example: the path is [Europe, France] and the service returns only
						// France. The keys match, so the list is cleared and the caller sees no
						// children rather than the parent repeated.
						if (lovKey != null && lastPathKey != null &&
							lastPathKey.getValue() != null &&
							lastPathKey.getValue().equals(lovKey.getValue()))
						{
							//ok, the only value is the parent, so it is not the right result
							lovValues.getMembers().clear();							
						}
					}				
				}												
			}
		}
		else
			lovValues = lovService.getLovValues(getWrapped(), getDSLPath(), startIndex,size);
		
		return lovValues;
	}

	public String getBatchName(int index)
	{
		return internalGetBatchName(index);
	}

	// The name joins the first and last captions of the interval, so an interval from Apple to
	// Cherry gives "Apple...Cherry". An out-of-range index throws from List.get.
	private String internalGetBatchName(int index)
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		int chunk_size = getLovStorage().getBatchSize();
		
		updateLovSettings();
		LovService lovService = Core.getService(LovContextualService.class,
				getCtx());
		List<MemberInterval> lovIntervals = lovService.getIntervals(getWrapped(), null, chunk_size);
		MemberInterval currentInterval = lovIntervals.get(index);
		return currentInterval.getStartValue().getCaptionField().getString()
				+ "..."
				+ currentInterval.getEndValue().getCaptionField().getString();
	}

	// A null interval list gives an empty array. Otherwise the array holds one name per interval,
	// in interval order, using the same format as internalGetBatchName.
	public String[] getBatchNames()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		updateLovSettings();
		List<String> batchNames = new ArrayList<String>();

		int chunk_size = getLovStorage().getBatchSize();
		LovService lovService = Core.getService(LovContextualService.class,
				getCtx());
		List<MemberInterval> lovIntervals = lovService.getIntervals(getWrapped(), null, chunk_size);
		if (lovIntervals != null)
		{
			for (int i = 0; i < lovIntervals.size(); i++)
			{
				MemberInterval currentInterval = lovIntervals.get(i);
				batchNames.add(currentInterval.getStartValue().getCaptionField().getString()
						+ "..."
						+ currentInterval.getEndValue().getCaptionField().getString());
			}
		}

		return batchNames.toArray(new String[batchNames.size()]);
	}

	public int getBatchSize()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		return getLovStorage().getBatchSize();
	}

	public int getCurrentBatchIndex()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		return getLovStorage().getBatchIndex();
	}

	// No closed check appears here; internalGetBatchName performs it.
	public String getCurrentBatchName()
	{
		return internalGetBatchName(getLovStorage().getBatchIndex());
	}

	public Date getDate()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		return getWrapped().getLastRefreshDate();
	}

	// This works only when the wrapped provider is a LovProviderImpl; any other implementation
	// causes a ClassCastException. The text is whatever the refresh date's toString returns.
	public String getFormattedDate()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		return ((LovProviderImpl) getWrapped()).getDataProvider()
				.getRefreshDate().toString();
	}

	public String getID()
	{
		return getWrapped().getLovID();
	}

	public LovDisplayType getLovDisplayType()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		if (isHierarchical())
			return LovDisplayType.HIERARCHICAL;
		else
			return LovDisplayType.STANDARD;
	}

	// Only the three provider types shown are mapped; any other type raises
	// UnsupportedFeatureException.
	public LovType getLovType()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		if (getWrapped().getLovInfo().getLovType() == com.sap.sl.lov.LovType.DATASOURCE)
			return LovType.DATA_SOURCE;
		else if (getWrapped().getLovInfo().getLovType() == com.sap.sl.lov.LovType.DATA_PROVIDER)
			return LovType.LOV_OBJECT;
		else if (getWrapped().getLovInfo().getLovType() == com.sap.sl.lov.LovType.DRILL_OBJECT)
			return LovType.LOV_DRILL;
		
		throw ExceptionBuilder.make(UnsupportedFeatureException.class);
	}

	// A null column list is reported as 1 here, while prepareLovInfo reports the same case as 0.
	public int getMaxColumns()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		LovService lovService = Core.getService(LovContextualService.class,
				getCtx());
		List<LovColumn> columnList = lovService.getColumns(getWrapped());
		
		return (null == columnList)?1:columnList.size();
	}
	
	// For hierarchical lovs this returns null when the stored level count shows no level below the
	// current one.
	public Prompts getNestedPrompts()
	{
		if (isHierarchical())
			return getInternalHierarchicalPrompts(true);
		else
			return getInternalNestedPrompts();
	}

	private boolean isHierarchical()
	{
		return getWrapped().getLovProperties().isHierarchical();
	}
	
	// Passing false skips the depth check, so a wrapper is always built. Either path marks nested
	// prompts as unanswered. Example: a current level of 0 asks for prompts at level 1.
	private WIHierarchicalPrompts getInternalHierarchicalPrompts(boolean searchForNestedPrompt)
	{
		if (!searchForNestedPrompt || isNestedHierarchicalPrompts())
		{
			getLovStorage().setMustFillNestedPrompt(true);
			
			// getWrapped(3) is read as this wrapper's current hierarchy level; the next level down
			// is one more.
			Integer hierarchicalLevel = ((Integer)getWrapped(3)) + 1;
			return Rebean3.getPoolManager().getSimpleWrapper(WIHierarchicalPrompts.class, 
					getCtx(),
					getDoc(),
					getHierarchicalLevelCount(),
					hierarchicalLevel, 
					getWrapped());
		}
		else
			return null;
	}
	
	// The level count is computed once per lov ID and cached, with -1 meaning not computed.
	// Example: a count of 3 and a current level of 1 give true.
	private boolean isNestedHierarchicalPrompts()
	{
		int levelCount = getHierarchicalLevelCount();
		if (-1 == levelCount)
		{
			levelCount = searchHierarchicalLevel(getDSLPath(), 0);
			setHierarchicalLevelCount(levelCount);			
		}		
		
		return levelCount > ((Integer)getWrapped(3));
	}
	
	// Reads one member at each depth and descends through the first member while it has children,
	// adding it to the path. Example: root member A has children, its first child A1 has children,
	// and A1's first child has none, so the result is 2. Only first members are probed, so other
	// branches are not measured.
	private int searchHierarchicalLevel(List<Member> recursivPath, int currentLevel)
	{
		LovService lovService = Core.getService(LovContextualService.class,
			getCtx());
		LovValues lovValues = lovService.getLovValues(getWrapped(), recursivPath, 0, 1);
		List<Member> members = lovValues.getMembers();
		if (0 < members.size())
		{
			Member m = members.get(0);
			if (m.isWithChildren())
			{
				if (null == recursivPath)
					recursivPath = new ArrayList<Member>();
				recursivPath.add(m);
				return searchHierarchicalLevel(recursivPath, currentLevel+1);
			}
		}
		
		return currentLevel;
	}
	
	// Needed parameters are wrapped only when the provider reports prompt parameters; otherwise an
	// empty WIPrompts is returned, and the answered flag is left untouched.
	private WIPrompts getInternalNestedPrompts()
	{
		ParameterService parameterService = Core.getService(
				ParameterContextualService.class, getCtx());
		ParameterObjectType paramType = parameterService
				.hasParameters(getWrapped());
		if (paramType != null
				&& paramType == ParameterObjectType.PROMPT_PARAMETER)
		{
			List<Parameter> listNestedPrompts = parameterService
					.getNeededParameters(getWrapped());
			getLovStorage().setMustFillNestedPrompt(true);
			return Rebean3.getPoolManager().getSimpleWrapper(WIPrompts.class,
					getCtx(), getDoc(), listNestedPrompts);
		}

		return Rebean3.getPoolManager().getSimpleWrapper(WIPrompts.class,
				getCtx(), getDoc(), new ArrayList<Parameter>());
	}

	public boolean getSearchMatchCase()
	{
		return getLovStorage().isSearchMatchCase();
	}

	public String getSearchPattern()
	{
		return getLovStorage().getSearchPattern();
	}

	public SortType getSortType()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		return getLovStorage().getSortType();
	}

	public int getSortedColumnIndex()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		return getLovStorage().getSortedColumnIndex();
	}

	// Example: getValues(2) over 5 intervals with 3 columns gives {2, 5, 3}.
	private int[] prepareLovInfo(int curBatch, int batchCount, LovService lovService)
	{
		// [0] current batch, [1] batch count, [2] number of columns in result
		int[] data = new int[3];
		data[0] = curBatch;
		data[1] = batchCount;
		List<LovColumn> cols = lovService.getColumns(getWrapped());
		if (cols == null)
			data[2] = 0;
		else
			data[2] = cols.size();
		return data;
	}

	public boolean isDelegated()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		return getWrapped().getLovProperties().isDelegatedSearchMandatory();
	}

	public boolean isPartialResult()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		return getLovStorage().isPartialResult();
	}
	
	public boolean isSearchActive()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		return getLovStorage().isSearchMode();
	}

	// getSortType repeats the closed check and returns the stored type, not the provider's.
	public boolean isSorted()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		return getSortType() != SortType.NONE;
	}

	public boolean mustFillNestedPrompts()
	{
		return internalMustFillNestedPrompts();
	}

	// The stored flag matters only when prompts exist. For hierarchical lovs there must be a level
	// below the current one. For flat lovs there must be prompt parameters with at least one
	// needed parameter. Otherwise the answer is false whatever the flag holds.
	private boolean internalMustFillNestedPrompts()
	{	
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		if (isHierarchical())
		{
			if (isNestedHierarchicalPrompts())
				return getLovStorage().getMustFillNestedPrompt();
			else
				return false;
		}
	
		ParameterService parameterService = Core.getService(
				ParameterContextualService.class, getCtx());
		ParameterObjectType paramType = parameterService
				.hasParameters(getWrapped());
		if (paramType != null
				&& paramType == ParameterObjectType.PROMPT_PARAMETER)
		{
			if (parameterService.getNeededParameters(getWrapped()).size() > 0)			
				return getLovStorage().getMustFillNestedPrompt();
		}
		
		return false;
	}

	// Force-refresh is set on the settings before the service refresh. Afterwards nested prompts
	// must be answered again, and the hierarchy path returns to the root.
	public void refresh()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		LovService lovService = Core.getService(LovContextualService.class,
				getCtx());
		LovProviderSettings lovSettings = getWrapped().getLovProviderSettings();
		lovSettings.setForceRefresh(true);
		lovService.refresh(getWrapped());

		getLovStorage().setMustFillNestedPrompt(true);
		resetDSLPath();
	}

	public void setAutoRefresh(boolean autoRefresh)
	{
		getLovStorage().setAutoRefresh(autoRefresh);
	}

	public void setBatchSize(int size)
	{
		getLovStorage().setBatchSize(size);
	}

	// The hierarchical path passes false so a prompt wrapper exists even without a depth check.
	// Clearing the flag afterwards lets getInternalValues fetch children again.
	public void setNestedPrompts()
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		if (isHierarchical())
			getInternalHierarchicalPrompts(false).setHierarchicalValues(getWrapped()); // no search for nested prompts here
		else
			getInternalNestedPrompts().provideAnswers(getWrapped());
		
		getLovStorage().setMustFillNestedPrompt(false);
	}

	public void setSearchMatchCase(boolean matchCase)
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		getLovStorage().setSearchMatchCase(matchCase);
	}

	public void setSearchMode(boolean active)
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		getLovStorage().setSearchMode(active);
	}

	// A null pattern is stored as an empty string, so updateLovSettings never sees null from this
	// setter.
	public void setSearchPattern(String pattern)
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);

		if (pattern != null)
			getLovStorage().setSearchPattern(pattern);
		else
			getLovStorage().setSearchPattern("");
	}

	// The type and column index are stored together; both take effect on the next read through
	// updateLovSettings.
	public void setSortType(SortType type, int columnIndex)
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);
		getLovStorage().setSortType(type);
	    getLovStorage().setSortedColumnIndex(columnIndex);
	}

	// Both NONE and null map to SortOrder.NONE.
	private SortOrder convertToDSLSortType(SortType sorttype)
	{
		if (sorttype == SortType.ASCENDING)
			return SortOrder.ASCENDING;
		else if (sorttype == SortType.DESCENDING)
			return SortOrder.DESCENDING;
		else
			return SortOrder.NONE;
	}

	public void setSortType(SortType sorttype)
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);
		getLovStorage().setSortType(sorttype);
	}

	public void setSortedColumnIndex(int columnIndex)
	{
		if (isClosed())
			throw ExceptionBuilder.make(IllegalStateException.class);
	    getLovStorage().setSortedColumnIndex(columnIndex);
	}
	
	// Hierarchical lovs also key on this object's hashCode, so each wrapper keeps its own
	// LovStorage. Flat lovs share one storage per lov ID within the document.
	private final String getUniqueLovReference()
	{
		if (isHierarchical())
			return String.format("LOV_INFO_%s_%s", getWrapped().getLovID(), hashCode());
		else
			return String.format("LOV_INFO_%s", getWrapped().getLovID());
	}
	
	// The storage is created and registered the first time it is needed, so callers never receive
	// null; its initial values come from the LovStorage constructor.
	private LovStorage getLovStorage()
	{
		// retrieve directly LovStorage
		LovStorage lovStorage = (LovStorage) adapterStorageService.getStorage(getCtx(), getDoc()).get(getUniqueLovReference());
		
		if (lovStorage == null)
		{
			lovStorage = new LovStorage();
			adapterStorageService.getStorage(getCtx(), getDoc()).put(getUniqueLovReference(), lovStorage);
		}
		
		return lovStorage;
	}
	
	// Returns -1 both for flat lovs and before the first computation. Unlike LovStorage, this
	// value is shared by every wrapper of the same lov ID.
	private int getHierarchicalLevelCount()
	{
		if (isHierarchical())
		{
			String levelStorage = String.format("HIER_LOV_LEVEL_%s", getWrapped().getLovID());
			Integer levelCount = (Integer)adapterStorageService.getStorage(getCtx(), getDoc()).get(levelStorage);
			if (null == levelCount)
				return -1;
			else
				return levelCount.intValue();					
		}
		else
			return -1;
	}
	
	private void setHierarchicalLevelCount(int levelCount)
	{
		if (isHierarchical())
		{
			String levelStorage = String.format("HIER_LOV_LEVEL_%s", getWrapped().getLovID());
			adapterStorageService.getStorage(getCtx(), getDoc()).put(levelStorage, levelCount);					
		}
	}
	
	// The stored ValueFromLov path is converted to members using the document locale and the TEXT
	// data type. Flat lovs get null, which is passed to the service as no path.
	@SuppressWarnings("unchecked")
	private List<Member> getDSLPath()
	{
		if (isHierarchical())
		{
			Locale locale = docInstService.getDocumentLocale(getCtx(), getDoc());
			String pathId = String.format("HIER_LOV_PATH_%s", getWrapped().getLovID());
			List<ValueFromLov> vflList = 
				(List<ValueFromLov>)adapterStorageService.getStorage(getCtx(), getDoc()).get(pathId);
			return PromptHelper.convertValueFromLovToMemberList(locale, DataType.TEXT, vflList);
		}
		else
			return null;
	}
	
	// An empty list is stored rather than the key being removed, so later getDSLPath calls convert
	// an empty path.
	private void resetDSLPath()
	{
		if (isHierarchical())
		{
			String pathId = String.format("HIER_LOV_PATH_%s", getWrapped().getLovID());
			adapterStorageService.getStorage(getCtx(), getDoc()).put(pathId, new ArrayList<ValueFromLov>());
		}
	}
	
	// These fields are null until injection sets them; every storage and locale lookup above
	// depends on them.
	@Inject private final IAdapterStorageService adapterStorageService = null;
	@Inject private final IDocumentInstanceService docInstService = null;
}
