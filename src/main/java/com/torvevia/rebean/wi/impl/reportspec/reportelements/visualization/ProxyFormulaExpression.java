/*
 * Mutable holder that pairs a formula expression with either a numeric bid or a region and
 * property ID; each constructor funnels through the four-argument one, which sets every field
 * through its setter.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;

public class ProxyFormulaExpression
{
    /**
     * The -1 default is always overwritten, since every constructor calls setBid.
     */
    private int bid = -1;
    private String regionId;
    private String propertyId;
    private IFormulaExpression expression;

    public ProxyFormulaExpression(int bid, IFormulaExpression expression)
    {
        this(bid, null, null, expression);
    }

    public ProxyFormulaExpression(String regionId, String propertyId, IFormulaExpression expression)
    {
        // This form stores bid 0, not -1, while the bid-only form leaves region and property null.
        this(0, regionId, propertyId, expression);
    }
    
    public ProxyFormulaExpression(int bid, String regionId, String propertyId, IFormulaExpression expression)
    {
        setBid(bid);
        setRegion(regionId);
        setProperty(propertyId);
        setExpression(expression);
    }
    
    public void setBid(int bid)
    {
        this.bid = bid;
    }
    
    public int getBid()
    {
        return bid;
    }
    
    public void setRegion(String regionId)
    {
        this.regionId = regionId;
    }
    
    public String getRegion()
    {
        return regionId;
    }
    
    public void setProperty(String propertyId)
    {
        this.propertyId = propertyId;
    }
    
    public String getProperty()
    {
        return propertyId;
    }
    
    public void setExpression(IFormulaExpression expression)
    {
        this.expression = expression;
    }
    
    public IFormulaExpression getExpression()
    {
        return expression;
    }
}
