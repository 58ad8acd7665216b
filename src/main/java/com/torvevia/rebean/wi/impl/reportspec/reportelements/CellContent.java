/*
 * Wraps a table cell's ROM properties to expose its content as either constant text or a formula,
 * together with the "cell-what" value and a number format. Text and formula share a single
 * "content" property holding a Content object; each setter builds a new Content and stores it,
 * replacing whatever was there, and the getters check the content type before reading. The number
 * format is kept separately as a token string under its own property, and an empty string there
 * means no format.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.model.props.OverrideType;
import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.model.env.format.formatlib.FormatLibHelper;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.ContentWhat;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.Locale;

@WrapperOf(ICell.class)
@PropertyBinding(ROMPropertyBinding.class)
public class CellContent extends AbstractROMPropertiesWrapper<ICell,CellContent> implements ICellContent,Serializable{
  
	private static final long serialVersionUID = 1L;

	/**
	 * Property holding the Content object shared by text and formula, so a cell holds one kind or
	 * the other, never both.
	 */
	private static final String DEFAULT_CONTENT_ID = "content";
	private static final String FORMATNUMBERCEF_ID = "cell-formatnumber";
	
	public void clearContent() {
		// Stores a fresh no-argument Content, discarding any text or formula previously held.
		Content content = new Content();
	    getWrapped().setPropertyByName(DEFAULT_CONTENT_ID,content);  	
    }
  
    public ContentType getContentType(){
    	Content content = (Content) getWrapped().getPropertyByName(DEFAULT_CONTENT_ID).getValue();    	    	
        return content.getType();
    }
    
    @ROMPropertyName("cell-what")
    public ContentWhat getContentWhat(){
        return (ContentWhat) getWrapped().getPropertyByName("cell-what").getValue();
    }
    
    public void setContentWhat(ContentWhat what){
      getWrapped().setPropertyByName("cell-what",what);
    }
          
	/**
	 * Returns null for any content type other than FORMULA; otherwise it turns the stored ROM
	 * expression into a REBean formula using the wrapped cell's session.
	 */
	public IFormulaExpression getExpression() {
		Content content = (Content) getWrapped().getPropertyByName(DEFAULT_CONTENT_ID).getValue();    	    	    
        //check the content type if it is formula
        if(content.getType()==ContentType.FORMULA){
        	//root value should corresponds to IFormulaExpression type
        	return FormulaUtils.getREBeanFormula(getWrapped().getSession(),content.getExpression());
        } else  return null;    
  	}

	public void setExpression(IFormulaExpression expr) {
	    if(expr ==null){
	        clearContent();
	        return;
	    }
	    // The old formula is read before the content is replaced; if the new formula's type
	    // differs, the number format is emptied so a format chosen for the old type does not stay
	    // on the cell.
	    IFormulaExpression oldf = getExpression();
        if(oldf!=null && oldf.getType() != expr.getType()){
            setFormatNumber(null);
        }	    
	    // Only FormulaExpression instances carry a ROM formula, so any other IFormulaExpression
	    // implementation fails this check.
	    FormulaExpression f = 
	        Check.isInstanceOf(expr, FormulaExpression.class, "expr");
	    
	    IFormula romf = f.getROMFormula();
	    //replace Content with another Content
        Content  content = new Content(romf);  		
        getWrapped().setPropertyByName(DEFAULT_CONTENT_ID, content);
  	}

    public String getText() {
        // Only constant content yields text; a cell holding a formula returns null here.
        if(getContentType() == ContentType.CONST){
            Content content = (Content) getWrapped().getPropertyByName(DEFAULT_CONTENT_ID).getValue();              
            return content.getConstant();
        }
        return null;
    }

    public void setText(String text) {
        if(text == null){
            clearContent();
            return;
        }
    	Content content = new Content(text);
        getWrapped().setPropertyByName(DEFAULT_CONTENT_ID,content);  	
    }
    
    public void setFormatNumber(IFormatNumber format){
        // A null format is stored as an empty token string, which getFormatNumber reads back as
        // null.
        String tokens = "";
        if(format!=null){
            tokens = format.getToken();
        }
        getWrapped().setPropertyByName(FORMATNUMBERCEF_ID,tokens);
    }
    @ROMPropertyName(FORMATNUMBERCEF_ID)
    @OverrideType(IFormatNumber.class)
    public IFormatNumber getFormatNumber(){
        String tokens = (String)getWrapped().getPropertyByName(FORMATNUMBERCEF_ID).getValue();
        if(tokens.length()>0){
            // Non-empty tokens are parsed with the JVM default locale, so the resulting format
            // object depends on that locale.
            return FormatLibHelper.getInstance().parseTokens(tokens, Locale.getDefault());
        } else{
            return null;
        }
    }
    
    public void resetText() {
        // Resetting text clears the whole content, so it also removes a formula; resetExpression
        // behaves the same way.
        clearContent();
    }

    public void resetExpression() {
        clearContent();        
    }

}
