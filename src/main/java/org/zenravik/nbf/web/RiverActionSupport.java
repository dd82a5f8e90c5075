/*
 * A Struts2 action base that receives the request, response, servlet context and session map
 * through the aware setters, and gives each instance a sequential id. The id counter is static and
 * seeded one past ListenerManager's max session id when the class loads, so ids continue after
 * sessions that were already recorded. addActionError rewrites upload-size rejection messages into
 * a Chinese message carrying the two numbers.
 */
package org.zenravik.nbf.web;

import com.opensymphony.xwork2.ActionSupport;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;
import org.apache.struts2.interceptor.SessionAware;
import org.apache.struts2.util.ServletContextAware;
import org.zenravik.nbf.log.ListenerManager;
import org.zenravik.nbf.log.LogX;

public class RiverActionSupport extends ActionSupport implements ServletRequestAware,
		ServletResponseAware, ServletContextAware,SessionAware
{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Read only once, at class initialization; later growth of ListenerManager's max does not move
	 * this counter.
	 */
	private static AtomicLong maxSessionID = new AtomicLong(ListenerManager.getMaxSessionID() + 1);
	protected HttpServletRequest request = null;
	protected ServletContext context = null;
	protected HttpServletResponse response = null;
	protected Map<String,Object> session = null;
	/**
	 * Each construction takes the next value atomically, so concurrently created actions get
	 * distinct ids.
	 */
	protected long sessionID = maxSessionID.getAndIncrement();
	protected LogX log =LogX.getInstance(); 
	
	@Override
	public void setServletRequest(HttpServletRequest arg0) {
		request = arg0;
		
	}

	@Override
	public void setServletContext(ServletContext arg0) {
		context = arg0;
		
	}

	@Override
	public void setServletResponse(HttpServletResponse arg0) {
		response = arg0;
		
	}

	@Override
	public void setSession(Map<String, Object> arg0) {
		session = arg0;		
	}


	@Override
	public void addActionError(String anErrorMessage) {
		// The message is rewritten only when the request is POST, the content type is multipart (a
		// null type becomes "null" and does not match) and the message has the size-rejection
		// prefix. This needs setServletRequest to have run first.
		if (!request.getMethod().toUpperCase().startsWith("POST")
				|| !String.valueOf(request.getContentType()).startsWith(
						"multipart/form-data")
				|| !anErrorMessage
						.startsWith("the request was rejected because its size")) {
			super.addActionError( anErrorMessage );			
		} 
		else
		{
			// The first run of digits is taken as the uploaded size and the second as the limit.
			// For example, "...size (5242880) exceeds the configured maximum (2097152)" gives
			// s1=5242880 and s2=2097152. A missing number stays "".
			Matcher m = Pattern
					.compile("\\d+").matcher(
							anErrorMessage);
			String s1 = "";
			String s2 = "";
			if (m.find()) {
				s1 = m.group();

			}
			if (m.find()) {
				s2 = m.group();
			}
			//TODO 本地化
			super.addActionError( "您上传的文件" + s1
					+ "字节,超过允许的最大"+s2+"字节" );
		}
		
	}
	
	public long getSessionID(){
        return sessionID;
    }
	
	
}
