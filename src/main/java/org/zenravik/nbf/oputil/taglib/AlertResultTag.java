/*
 * JSP end tag that looks up the OpResult for the current request and prints the JavaScript
 * returned by its alertJs into the page output.
 */
package org.zenravik.nbf.oputil.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.zenravik.nbf.oputil.OpResult;

/**
 * 标签：写入一句可执行的js，指明操作结果。
 * 
 * @see OpResult
 * <p>用法：<br>
 * 在jsp中声明前缀为river-opr的taglib后使用
 * <br><river-opr:alertResult/>
 *
 */
public class AlertResultTag extends BodyTagSupport {
	private static final long serialVersionUID = 8684167252838140600L;

	@Override
	public int doEndTag() throws JspException {
		OpResult or = OpResult.getInstance((HttpServletRequest) pageContext
				.getRequest());

		JspWriter out = pageContext.getOut();
		try {
			out.println(or.alertJs());
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return super.doEndTag();
	}

}
