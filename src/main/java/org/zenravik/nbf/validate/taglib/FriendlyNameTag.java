/*
 * Writes into the page the display name of one property of the class held by the enclosing bean
 * tag. The lookup uses that class's metadata. A two-part name such as "a.b" first finds the getter
 * for "a", then searches the class that getter returns. The search walks names and fnames at the
 * same index, and a miss raises a JspException that names the level that failed.
 */
package org.zenravik.nbf.validate.taglib;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.zenravik.nbf.validate.ObjectInfo;
import org.zenravik.nbf.validate.ObjectInfoPool;

public class FriendlyNameTag extends SimpleTagSupport{
	private String property;
	public FriendlyNameTag() {}
	public String getProperty() {
		return property;
	}
	public void setProperty(String property) {
		this.property = property;
	}	
	@Override
	public void doTag() throws JspException, IOException {
		
		JspWriter w = this.getJspContext().getOut();
		BeanTag bean = (BeanTag) getParent();
		if (bean == null)
			throw new JspException("此标签必须嵌套在bean标签中使用！");
		ObjectInfo oi = ObjectInfoPool.getObjectInfo(bean.getBeanClass());
		ObjectInfo oix;
		Method m = null;
		String fname=null;
		oix = oi;
		// Matching uses lowercased text, so "User.Name" is looked up as "user.name", and only
		// stored names that are lowercase can match.
		String pname = property.toLowerCase();
		if(pname.contains("."))
		{
			//属性怎么可能有两个以上的.?
			String[] ss = pname.split("\\.");
			// Only exactly two segments are resolved; "a.b.c" keeps its full dotted text and is
			// searched as one name in the outer class.
			if(ss.length==2)
			{
				
				//应该是对应父级属性了对吧
				m = oi.properties.get(ss[0]);
				if(m==null) throw new JspException(String.format("属性\"%1$s\"的直接属性\"%2$s\"无法在数据实体类\"%3$s\"中找到！",property,ss[0],bean.getBeanClass()));
				//获得父级属性的
				oix = ObjectInfoPool.getObjectInfo(m.getReturnType());
				
				pname = ss[1];
			}
		}
		// The loop runs to the size of vproperties but reads names and fnames at each index, so
		// all three lists must line up.
		for(int i=0;i<oix.vproperties.size();i++)
		{
			if(oix.names.get(i).equals(pname))
			{
				fname = oix.fnames.get(i);
				break;
			}
		}
		if(fname==null)
		{
			// oix still equals oi when no dotted step was taken, so the outer-class message is
			// used.
			if(oix==oi)
				throw new JspException(String.format("属性\"%1$s\"无法在数据实体类\"%2$s\"中找到！",property,bean.getBeanClass()));
			else
				throw new JspException(String.format("属性\"%1$s\"的间接属性\"%2$s\"无法在数据实体类\"%3$s\"中找到！",property,pname,oix.cls));
		}
		w.write(fname);
		super.doTag();
	}
	
	
}
