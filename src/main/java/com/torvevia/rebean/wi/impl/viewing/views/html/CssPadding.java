package com.torvevia.rebean.wi.impl.viewing.views.html;

import java.util.ArrayList;
import java.util.List;

/**
 * This class captures the padding and border thickness values of a panel and
 * computes the padding values to use with the W3C box model, where the border
 * is taken from the padding.
 */
public final class CssPadding
{
    /*
     * When using the css shorthand syntax, you can specify one, two, three or four 
     * values for padding:
     * 1 value:	all four sides will use the same padding	
     * 2 values:top and bottom paddings are set to the first value,
     * 			and right and left paddings are set to the second value. 
     * 3 values:top is set to the first value, 
     * 			and left and right are set to the second value, and bottom is set to the third value. 
     * 4 values:top padding is set to the first value, right padding - to the second value, 
     * 			bottom padding - to the third value, and left padding - to the fourth. 
     * 			(Note: clockwise) 
     */
    private int[] paddingValues;
    private int[] borderThicknessValues;

    /**
     * The array is kept, not copied. With four entries, its second and fourth entries are swapped
     * in place, so the caller's array changes too. After the swap, index 1 is read as right and
     * index 3 as left, matching the clockwise shorthand that toString writes.
     */
    public void setValue(final int[] _paddingValues)
    {
        if (4 == _paddingValues.length)
        {
            int repengValueBuffer = _paddingValues[1];
            _paddingValues[1] = _paddingValues[3];
            _paddingValues[3] = repengValueBuffer;
        }
        paddingValues = _paddingValues;
    }

    /**
     * Border thickness gets the same swap. getW3cPaddings needs this overload to have run, because
     * it reads borderThicknessValues, which stays null until then.
     */
    public void setValue(final int[] _paddingValues, final int[] _borderThicknessValues)
    {
        setValue(_paddingValues);

        if (4 == _borderThicknessValues.length)
        {
            int repengValueBuffer = _borderThicknessValues[1];
            _borderThicknessValues[1] = _borderThicknessValues[3];
            _borderThicknessValues[3] = repengValueBuffer;
        }
        borderThicknessValues = _borderThicknessValues;
    }

    public int getTopPadding()
    {
        return paddingValues[0];
    }


    public int getLeftPadding()
    {
        return paddingValues[3];
    }


    public int getRightPadding()
    {
        return paddingValues[1];
    }


    public int getBottomPadding()
    {
        return paddingValues[2];
    }


    public int getBottomBorderSize()
    {
        return borderThicknessValues[2];
    }

    @Override
    public final String toString()
    {
        // Example: W3C paddings [4, 3] give padding:4px 3px;.
        StringBuffer csspadding = new StringBuffer();
        
        csspadding.append("padding:");
        
        List<Integer> w3cPaddings = getW3cPaddings();
        int n = w3cPaddings.size();
        
        for (int i = 0; i<n; i++)
        {
            csspadding.append(w3cPaddings.get(i));
            
            if (i < n-1)
            {
            	csspadding.append("px");
            	// space
            	csspadding.append(' ');
            }
        }
        
        csspadding.append("px;");
 
        return csspadding.toString();
    }


    /**
     * Computes the padding values left once the border thickness is subtracted,
     * as the W3C box model requires. Results below zero become 0.
     */
    public List<Integer> getW3cPaddings()
    {
    	List<Integer> w3cPaddings = new ArrayList<Integer>(4);
  
    	// One value gives one result per border entry, each the padding minus that border, floored
    	// at 0.
    	if (1 == paddingValues.length)
        {
    		// every side:
    		for (int i = 0; i < borderThicknessValues.length; i++)
    		{
    			if (0 < borderThicknessValues[i])
    			{
    				int paddingW3c = paddingValues[0]-borderThicknessValues[i];
    				if (0 < paddingW3c)
    				{
    					w3cPaddings.add(new Integer(paddingW3c));
    				}
    				else
    				{
    					w3cPaddings.add(new Integer(0));
    				}
    			}
    			else
    			{
    				w3cPaddings.add(new Integer(paddingValues[0]));
    			}
    		}
        }
        else if (2 == paddingValues.length)
        {
    		// top and bottom:
            if (0 < borderThicknessValues[0] + borderThicknessValues[2] )
            {
            	// Two values average the two opposite borders, so the border array needs at least
            	// four entries. Example: padding [6, 4] with borders [1, 0, 3, 2] gives top/bottom
            	// (12-4)/2 = 4 and left/right (8-2)/2 = 3. Odd totals round down, e.g. (10-3)/2 =
            	// 3.
            	int paddingH = 2*paddingValues[0]-(borderThicknessValues[0] + borderThicknessValues[2]);
            	if(0 < paddingH)
            	{
            		w3cPaddings.add(new Integer(paddingH / 2));
            	}
            	else
            	{
            		w3cPaddings.add(new Integer(0));
            	}
            }
            else
            {
            	w3cPaddings.add(new Integer(paddingValues[0]));
            }

    		// left and right:
            if (0 < borderThicknessValues[1] + borderThicknessValues[3] )
            {
            	int paddingW =2*paddingValues[1]-(borderThicknessValues[1] + borderThicknessValues[3]);
            	if(0 < paddingW)
            	{
            		w3cPaddings.add(new Integer(paddingW / 2));
            	}
            	else
            	{
            		w3cPaddings.add(new Integer(0));
            	}
            }
            else
            {
            	w3cPaddings.add(new Integer(paddingValues[1]));
            }
        }
        else if (4 == paddingValues.length)
        {
    		// Four values are subtracted side by side, so the border array must not be longer than
    		// four. Example: [5, 2, 5, 2] minus [1, 3, 0, 1] gives [4, 0, 5, 1].
    		for (int i = 0; i < borderThicknessValues.length; i++)
    		{
    			if (0 < borderThicknessValues[i])
    			{
    				int paddingW3c = paddingValues[i]-borderThicknessValues[i];
    				if (0 < paddingW3c)
    				{
    					w3cPaddings.add(new Integer(paddingW3c));
    				}
    				else
    				{
    					w3cPaddings.add(new Integer(0));
    				}
    			}
    			else
    			{
    				w3cPaddings.add(new Integer(paddingValues[i]));
    			}
    		}
        }
        
    	// Any other padding length, such as three, yields an empty list.
    	return w3cPaddings;
    }
}
