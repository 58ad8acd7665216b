package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;

/**
 * API for managing the ranking in a {@link IRSDynamicBlock dynamic block}.<br/>
 * The ranking feature is available only on dynamic blocks and only if there are OnBy dimensions. <br/>
 * <p>
 * A ranking object is composed of:<br/>
 * <li>ranked entities which are OnBy dimension(s)</li><br/>
 * <li>a ranked value, which is a measure</li><br/>
 * <li>a position (TOP or BOTTOM)</li><br/>
 * <li>a value (maximum number of row or column entities to be retrieved from the data provider)</li><br/>
 * </p>
 * <p>Example for a dynamic block with 2 onby and 1 measure: "ranked entities" could be a combination of onby1 and onby2, ranked value could be be the measure. The position could be RsRankingPositionType.RsRankingBottom. And the value could be the number of entities (onby1 values x onby2 values) to be retrieved. So for all entities from onby1 and onby2, we compute the ranked value and we retrieve the bottom
 * "value" entities.</p>
 * 
 * 
 */
public interface IRankingHelper extends IRebeanService {
	
	/**
	 * Returns only have OnBy dimensions ranking object on dynamic blocks. Returns null on static block. Returns null if there is no ranking associated to the block or there is one but the rank onby combination is invalid.
	 * @param block the block from which is extracted the ranking
	 * @return the ranking object. <code>null</code> if block is a static block or if there is no ranking applied onto the block.
	 */
	public IRanking getRanking(IRSDynamicBlock block);

	/**
	 * If there is already a ranking set to the dynamicBlock, it will be moved to the clone document.
	 * @param context the context
	 * @param docinstance the document where is the block 
	 * @param dynamicBlock the dynamic block onto which is applied the ranking
	 * @param ranking the ranking to apply. When calling this method with a null ranking value, the ranking is removed from the block.
	 */
	@Deprecated
	public void applyRanking(IContext context, IDocumentInstance docinstance, IRSDynamicBlock dynamicBlock, IRanking ranking);

	/**
	 * If there is already a ranking set to the dynamicBlock, it will be moved to the clone document.
	 * @param context the context
	 * @param dynamicBlock the dynamic block onto which is applied the ranking
	 * @param ranking the ranking to apply. When calling this method with a null ranking value, the ranking is removed from the block.
	 */
	public void applyRanking(IContext context, IRSDynamicBlock dynamicBlock, IRanking ranking);

	/**
	 * Removes the ranking set to the dynamic block. Does nothing if there is no ranking set to the block.
	 * @param context the context
	 * @param docinstance the document where is the block
	 * @param dynamicBlock the dynamic block onto which is applied the ranking
	 */
	@Deprecated
	public void removeRanking(IContext context, IDocumentInstance docinstance, IRSDynamicBlock dynamicBlock);
	
	/**
	 * Removes the ranking set to the dynamic block. Does nothing if there is no ranking set to the block.
	 * @param context the context
	 * @param dynamicBlock the dynamic block onto which is applied the ranking
	 */
	public void removeRanking(IContext context, IRSDynamicBlock dynamicBlock);
}
