/*
 * JAX-WS endpoint implementing HelloWorld. The container injects a WebServiceContext, and sayHi
 * uses it to reach the HTTP request, logging the caller's address and the "centerparams"
 * parameter. The other operations print their arguments to standard output and return fixed or
 * computed values.
 */
package org.zenravik.nbf.ws.demo;

import java.util.ArrayList;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

@WebService(endpointInterface="org.zenravik.nbf.ws.demo.HelloWorld")
public class HelloWorldImpl implements HelloWorld {
    public WebServiceContext getWsContext()
	{
		return wsContext;
	}

	public void setWsContext(WebServiceContext wsContext)
	{
		this.wsContext = wsContext;
	}

	/**
	 * Filled by container injection; the getter and setter allow it to be read or supplied by
	 * hand.
	 */
	@Resource
	private WebServiceContext wsContext;

    public String sayHi(String text,String id) {
        System.out.println(text+"sayHi called");
        System.out.println(id+"---");
        // 获得当前请求对象
        HttpServletRequest request = (HttpServletRequest) wsContext
				.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        System.out.println(request.getRemoteAddr());
        // getParameter returns null when the request lacks centerparams, and the next line then
        // prints "null".
        String p=request.getParameter("centerparams");
        System.out.println(p);
        return "Hello whh "+text;
    }
    
    @SuppressWarnings("unchecked")
	public String ReadData(ArrayList<Object> l)
    {
    	// Ignores the list and always answers "OK".
    	return "OK";
    }
    
    public String sayHiA(String text,long id)
    {
    	System.out.println("--text:"+text+"---");
    	System.out.println("***id:"+id+"***");
    	return "OOKK";
    }
    
    public String sayHiB(String text,long id,long id1,String text1)
    {
    	System.out.println("--text:"+text+"---");
    	System.out.println("--text1:"+text1+"---");
    	System.out.println("***id:"+id+"***");
    	System.out.println("***id1:"+id1+"***");
    	return "OOKK";
    }
    
    public long sayHiC(long uid,String text,long id,long id1,String text1)
    {
    	System.out.println("[uid:"+uid+"]");
    	System.out.println("[text:"+text+"]");
    	System.out.println("[text1:"+text1+"]");
    	System.out.println("[id:"+id+"]");
    	System.out.println("[id1:"+id1+"]");
    	// Returns the sum of the two ids, e.g. 3 and 4 give 7; as long arithmetic, overflow wraps
    	// without error.
    	return id+id1;
    }
    
    public boolean sayHiD(long uid,String text,Object[] text1)
    {
    	System.out.println("uid="+uid);
    	System.out.println("text="+text);
    	// The null test sits in the loop condition, so a null or empty array prints nothing
    	// instead of throwing.
    	for(int i=0;text1!=null&&i<text1.length;i++)
    		System.out.println("text1["+i+"]="+text1[i]);
    	return true;
    }
}
