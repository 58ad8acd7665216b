/*
 * Attaches a ranking to a dynamic block together with a matching sort on the block's first axis,
 * and removes both again. applyRanking first clears any previous ranking and its sorts. It then
 * has the injected ranking service apply the ranking and compose the sort expression, and inserts
 * the resulting sort ahead of the axis's existing sorts. removeRanking strips every sort
 * recognised as a ranking sort from all axes before dropping the ranking from the block. The
 * overloads that take a document ignore it and delegate.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.rebean.wi.model.reportspec.SortOrder;
import com.torvevia.rebean.wi.services.IRankingService;
import com.torvevia.rebean.wi.toolbox.services.IRankingHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.model.Initializer;
import com.google.inject.Inject;

import java.util.Iterator;

/**
 * Service that helps to create correct ranking definitions
 */
public class RankingHelperImpl extends AbstractRebeanService implements IRankingHelper
{

    /**
     * Set by injection; the null initializer only satisfies the final modifier, and the public
     * methods all use this field, so an instance must be injected before use.
     */
    @Inject
    private final IRankingService rankingservice = null;

    public void applyRanking( IContext context, IDocumentInstance document, IRSDynamicBlock block, IRanking ranking )
    {
        applyRanking(context, block,ranking);
    }

    public void applyRanking( IContext context, IRSDynamicBlock block, IRanking ranking )
    {
        // A null ranking leaves the block unchanged; clearing a ranking goes through
        // removeRanking.
        if ( ranking != null )
        {
            removeRanking( context, block );
            // Sorts matching the new ranking are also stripped, so reapplying the same ranking
            // does not leave a duplicate sort on an axis.
            removeRankingSort( block, ranking );
            IRSAxis axis= getSortAxis(block);
            // With no axis, the new ranking is not applied either, although the old ranking has
            // already been removed above.
            if ( axis != null )
            {
                rankingservice.applyRanking( block, ranking );
                IFormulaExpression rankingsort = rankingservice.composeSortExpression(context, block, ranking );
                IAxisSort sort=Core.create( IAxisSort.class, (Initializer)block.getStructure() );
                // A positive getTop() gives a descending sort; zero or a negative value gives an
                // ascending one.
                sort.setType( ranking.getTop() > 0 ? SortOrder.DESC : SortOrder.ASC );
                sort.setExpression(rankingsort);
                // Inserting at index 0 gives the ranking sort precedence over any sorts already on
                // the axis.
                axis.getSorts().add( 0, sort );
            }
        }
    }

    public IRanking getRanking( IRSDynamicBlock block )
    {
        return rankingservice.getRanking( block );
    }

    public void removeRanking( IContext context, IDocumentInstance document, IRSDynamicBlock block )
    {
        removeRanking(context, block );
    }

    public void removeRanking( IContext context, IRSDynamicBlock block )
    {
        IRanking ranking=rankingservice.getRanking( block );
        // Sorts are removed while the ranking is still at hand, because isRankingSort compares
        // against it, and only then is the ranking cleared from the block.
        removeRankingSort (block, ranking );
        rankingservice.removeRanking( block );
    }

    private void removeRankingSort( IRSDynamicBlock block, IRanking ranking )
    {
        int n = block.countAxis();
        // Every axis is scanned, not only axis 0 where applyRanking inserts the sort.
        for ( int k = 0; k < n; k++ )
        {
            IRSAxis axis = block.getAxis( k );
            if ( axis != null )
            {
                Iterator<IAxisSort> i = axis.getSorts().iterator();
                while ( i.hasNext() )
                {
                    IAxisSort sort = i.next();
                    // Removal goes through the iterator, so the list can be changed during the
                    // loop without a ConcurrentModificationException.
                    if ( rankingservice.isRankingSort( ranking, sort ) )
                        i.remove();
                }
            }
        }
    }

    
    /**
     * helper to get the axis to host the sort expression
     * @param block the block that will host the ranking
     * @return null if nothing available, else an axis
     */
    private IRSAxis getSortAxis( IRSDynamicBlock block )
    {
        if ( block.countAxis() > 0 )
        {
            return block.getAxis( 0 );
        }
        return null;
    }

}
