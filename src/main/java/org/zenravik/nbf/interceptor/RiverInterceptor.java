/*
 * Struts2 interceptor that validates the action for the invoked method through ValidateUtil before
 * running it. A non-blank validation result blocks the action: the field name and message are
 * stored as request attributes under the two constants, and the result code "rivererrintp" is
 * returned instead of invoking the action. A null or blank result lets the invocation proceed
 * normally.
 */
package org.zenravik.nbf.interceptor;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.StrutsStatics;
import org.zenravik.nbf.validate.ValidateUtil;

public class RiverInterceptor extends AbstractInterceptor {

    public static final String VALIDATE_FAIL_NAME="river_intrceptor_validate_fail_name";
    public static final String VALIDATE_FAIL_MSG="river_intrceptor_validate_fail";

	private static final long serialVersionUID = 1L;

	public String intercept(ActionInvocation invocation) throws Exception {

		String r = ValidateUtil.validateObject(invocation.getAction(), invocation.getProxy().getMethod());

		if(r!=null && !r.trim().equals("")){
			ActionContext ac = invocation.getInvocationContext();
        	if(ac!=null){
        		Object o = ac.get(StrutsStatics.HTTP_REQUEST);
        		if(o!=null){
        			HttpServletRequest req = (HttpServletRequest)o;

                    // validation result: field name, "\r\n", then message
                    int p=r.indexOf("\r\n");
                    String name = r.substring(0, p);
                    // Skips the two separator characters so that only the message remains.
                    r=r.substring(p+2);

        			req.setAttribute(VALIDATE_FAIL_NAME, name);
        			req.setAttribute(VALIDATE_FAIL_MSG, r);
        		}

        	}
        	// Returned even when no request object is available, in which case no attributes are
        	// set.
        	return ("rivererrintp");
		}

		return invocation.invoke();
	}

}
