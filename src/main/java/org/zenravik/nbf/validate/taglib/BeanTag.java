/*
 * A JSP tag that, when its body ends, fills in each validation element's missing expression and
 * message from Validate annotations on a bean class. It then writes a script that hooks the named
 * HTML form. Property names may reach one level down through a parent getter. The script replaces
 * the form's action and onsubmit so every field is checked before the form is submitted.
 */
package org.zenravik.nbf.validate.taglib;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.zenravik.nbf.oputil.OpResult;
import org.zenravik.nbf.validate.ObjectInfo;
import org.zenravik.nbf.validate.ObjectInfoPool;
import org.zenravik.nbf.validate.annotation.Validate;

public class BeanTag extends TagSupport{
	private static final long serialVersionUID = -8528028482941701879L;
	public String getAlert() {
		return alert;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}
	/**
	 * An empty alert makes the script pass true as the second argument to RiverDoCheckArray; any
	 * other text is written into the script unquoted.
	 */
	String alert = "";
	List<ValidateElement> ves = new ArrayList<ValidateElement>();
	String clazz;
	public String getClazz() {
		return clazz;
	}
	public void setClazz(String clazz) throws ClassNotFoundException {
		// The class is loaded before clazz is assigned, so a ClassNotFoundException leaves clazz
		// unchanged.
		this.beanClass = Class.forName(clazz);
		this.clazz = clazz;
	}
	public Class<?> getBeanClass() {
		return beanClass;
	}

	public List<ValidateElement> getVes() {
		return ves;
	}

	String form;
	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	Class<?> beanClass;
	String message;
	
	@Override
	public int doStartTag() throws JspException {
		ves.clear();

		return EVAL_BODY_INCLUDE;
	}
	@Override
	public int doEndTag() throws JspException {
		ObjectInfo oi = ObjectInfoPool.getObjectInfo(beanClass);
		ObjectInfo oix;
		Method m = null;
		Validate v = null;
		String fname=null;
		for(ValidateElement ve:ves)
		{
			oix = oi;
			if(ve.propertyName==null) ve.propertyName = ve.inputName;
			// A non-empty tag-level message overrides the message of every element.
			if(message!=null&&message.length()>0)
				ve.message = message;
			String pname = ve.propertyName.toLowerCase();
			// With exactly one dot, as in address.city, the getter address is looked up on the
			// bean and city is matched on its return type; with more dots, pname is matched whole.
			if(pname.contains("."))
			{
				//属性怎么可能有两个以上的.?
				String[] ss = pname.split("\\.");
				if(ss.length==2)
				{
					//应该是对应父级属性了对吧
					m = oi.properties.get(ss[0]);
					if(m==null) throw new JspException(String.format("【%1$s】域对应的属性【%2$s】的直接属性【%3$s】无法在数据实体类【%4$s】中找到！",ve.inputName,ve.propertyName,ss[0],clazz));
					//获得父级属性的
					oix = ObjectInfoPool.getObjectInfo(m.getReturnType());
					
					pname = ss[1];
				}
			}
			if(ve.exp==null||ve.message==null)
			{
				if(pname.length()>0)
				{
					m = null;
					// names, vproperties, vs and fnames are read at the same index, and the lookup
					// compares each name against the lowercased pname.
					for(int i=0;i<oix.vproperties.size();i++)
					{
						if(oix.names.get(i).equals(pname))
						{
							m = oix.vproperties.get(i);
							v = oix.vs.get(i);
							fname = oix.fnames.get(i);
							break;
						}
					}
					if(m!=null)
					{
						if(ve.exp==null) ve.exp = v.exp();
						if(ve.message==null) ve.message = String.format("【%1$s】的值未通过验证！",fname);
					}
				}
				if(ve.exp==null) 
					throw new JspException(String.format("【%1$s】域未显式指定验证描述且在数据实体类中找不到对应的属性可以套用！",ve.inputName));
				if(ve.message==null) ve.message = String.format("【%1$s】的值未通过验证！",ve.inputName);
				
			}
		}

		try {
			JspWriter w = pageContext.getOut();
			int p = 0;
			w.write("<script language=\"javascript\">\r\n");
			// The original action is saved here, before the line below replaces it with a
			// javascript: call to form_action.
			w.write(String.format("var old_action_%1$s=document.%1$s.action;\r\n",form));
			w.write(String.format("function %1$s_action(){\r\n",form));
			// Calling onsubmit here runs the replacement handler below, so validation runs before
			// the saved action is restored and the form is submitted.
			w.write(String.format("var temp=document.%1$s.onsubmit();\r\n",form));
			w.write(String.format("if(check_boolean(temp)!=false){\r\n",form));
			w.write(String.format("document.%1$s.action=old_action_%1$s;\r\n",form));
			w.write(String.format("document.%1$s.submit();\r\n",form));
			w.write("}}\r\n");
			w.write(String.format("document.%1$s.action='javascript:%1$s_action();';\r\n",form));
			w.write(String.format("var old_onsubmit_%1$s=document.%1$s.onsubmit;\r\n",form));
			w.write(String.format("document.%1$s.onsubmit=function(){\r\n",form));
			w.write("try{\r\n");
			// A previous onsubmit handler runs first, and returning false from it cancels the
			// check.
			w.write(String.format("if(old_onsubmit_%1$s!=null){var temp=old_onsubmit_%1$s();if(check_boolean(temp)==false) return false;}\r\n",form));
			w.write(String.format("var ar = new Array(%1$s);\r\n",ves.size()));
			for(ValidateElement ve:ves)
			{
				// Each row holds the input name, the escaped expression, the field's current
				// value, the escaped message, and the input name again.
				w.write(String.format("ar[%1$s] = new Array(5);\r\nar[%1$s]"
						+ "[0] = \"%2$s\";\r\nar[%1$s][1] = \"%3$s\";\r\nar[%1$s][2] "
						+ "= %6$s.value;\r\nar[%1$s][3] = \"%5$s\";\r\nar[%1$s][4] = \"%2$s\";\r\n\r\n",
						p++,ve.inputName,escapeString(ve.exp),form,escapeString(ve.message),inputHandler(form,ve.inputName)));
				
			}
			w.write(String.format("return RiverDoCheckArray(ar,%1$s);\r\n","".equals(alert)?"true":alert));
			w.write("}catch(e){alert(e.message);}\r\n");
			w.write("}\r\n");
			w.write("function check_boolean(v){\r\n");
			w.write("try{\r\n");
			// Only a value that compares == false counts as false, so a handler that returns
			// nothing lets submission continue.
			w.write("if(v==false) return false; else return true;\r\n");
			w.write("}catch(e){\r\n");
			w.write("return true;\r\n");
			w.write("}\r\n");
			w.write("}\r\n");
			w.write("</script>\r\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return super.doEndTag();
	}
	String inputHandler(String parent,String inputName)
	{
		// parent is not used; the first element on the page with that name is taken.
		return String.format("document.getElementsByName(\"%1$s\")[0]", inputName);
	}
	String escapeString(String src)
	{
		return OpResult.escapeJs(src);
	}
}
