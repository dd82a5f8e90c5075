/*
 * Records one validation rule on the enclosing bean tag, built from the tag's input, property, exp
 * and flattened body text. It then writes an empty span whose id comes from htmlID.
 */
package org.zenravik.nbf.validate.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ValidateTag extends BodyTagSupport {
	private static final long serialVersionUID = 4344679017269234763L;

	@Override
	public int doEndTag() throws JspException {
		String s =bodyContent==null?null:bodyContent.getString();
		if(s!=null)
		{
			// Removes line breaks and tabs so a multi-line body becomes one line; the text stays
			// null when the tag has no body.
			s = s.replace("\r", "").replace("\n", "").replace("\t","").trim();
		}
		
		BeanTag bean = (BeanTag)getParent();
		if (bean == null)
			throw new JspException("此标签必须嵌套在bean标签中使用！");
		bean.getVes().add(new ValidateElement(getInput(),getProperty(),getExp(),s));
		
		try {
			// For input "age" this writes <span id='_vr_age'></span>.
			this.pageContext.getOut().write(String.format("<span id='%1$s'></span>", htmlID(getInput())));
		} catch (IOException e) {
			// A write failure is only printed, and the tag still ends normally.
			e.printStackTrace();
		}
		
		return super.doEndTag();
	}
	/**
	 * Prefixes the input name with _vr_ to form the id of the placeholder span.
	 */
	public static String htmlID(String input)
	{
		return String.format("_vr_%1$s", input);
	}

	private String input;
	private String property;
	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	private String exp;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

}
