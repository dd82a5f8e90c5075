package org.zenravik.nbf.oputil.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.zenravik.nbf.oputil.OpResult;

/**
 * 标签：显示对应id操作结果
 * 标签体内可供使用id，对应taglib属性id。
 * <p>
 * @see OpResult
 * <p> 
 * 用法：<br>
 * 在jsp中增加类似如下的声明 <br>
 *  <table border=1>
 * 	<tr><th>序号</th><th>名称</th><th>电话</th><th>电子邮箱</th><th>注册日期</th></tr> <br>
 * 	<c:forEach items="${requestScope.activeUsers}" var="item" varStatus="vs"> <br>
 * 		<tr><td>${vs.index}</td><td>${item.cn_name}</td> <br>
 * 			<td>${item.tel}</td><td>${item.email}</td><td>${item.reg_date}</td> <br>
 * 			<td> <br>
 * 	<river-opr:recordError id="${item.id}">
 * 	<a href="recording/${item.id}" where="${item.id}">对应消息</a> <br>
 * 	</river-opr:recordError> <br>
 * 	</td></tr> <br>
 * 		</c:forEach> <br>
 * 	</table>
 *
 */
public class RecordErrorTag extends BodyTagSupport {
	private static final long serialVersionUID = 7045125431229549281L;

	@Override
	public int doEndTag() throws JspException {
		OpResult or = OpResult.getInstance((HttpServletRequest) pageContext
				.getRequest());

		JspWriter out = pageContext.getOut();
		// id is the tag attribute inherited from TagSupport. Only multiErrors is looked up, and
		// validateErrors is not used here.
		String error = or.multiErrors.get(id);
		try {
			// The body is printed first, so the message follows it. bodyContent is null when the
			// tag body is empty.
			if (bodyContent != null)
				out.print(bodyContent.getString());
			// This guard means escapeHtml below never receives null.
			if (error != null)
				out.println(escapeHtml(error));
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return super.doEndTag();
	}

	/**
	 * Has no null check, unlike the summary tag's version, and relies on callers passing a
	 * non-null string.
	 */
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
