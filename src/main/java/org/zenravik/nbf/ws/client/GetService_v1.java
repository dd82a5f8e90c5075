/*
 * Calls SOAP operations through Apache Axis 1 dynamic calls, in one of two ways. An instance
 * configures a single Call once and reuses it for many operations. The static method builds its
 * own Service and Call for each invocation. Both ways set the endpoint URL and SOAP version, then
 * the operation name, and invoke it with positional parameters.
 */
package org.zenravik.nbf.ws.client;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.soap.SOAPConstants;

public class GetService_v1
{
	private Service s=null;
	/**
	 * The Call configured in the constructor; getResult changes only its operation name, so the
	 * endpoint and SOAP version stay fixed for every invocation on this instance.
	 */
	private Call c=null;
	
	/**
	 * 初始化服务端点
	 * @param serviceaddr //如http://localhost:8081/person/ws/IpersonService
	 * @param version  //"11"或"12"，其他值按12处理
	 * @throws ServiceException
	 * @throws MalformedURLException
	 */
	public GetService_v1(String serviceaddr,String version) throws ServiceException, MalformedURLException
	{
		s=new Service();
		c=(Call)s.createCall();
		// new URL throws MalformedURLException for a badly formed address before any request is
		// sent.
		c.setTargetEndpointAddress(new java.net.URL(serviceaddr));
		// Only "11" selects SOAP 1.1. The literal's equals is called, so null is accepted and,
		// like "12" or "1.1", falls to SOAP 1.2.
		if("11".equals(version))
			c.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		else if("12".equals(version))
			c.setSOAPVersion(SOAPConstants.SOAP12_CONSTANTS);
		else 
			c.setSOAPVersion(SOAPConstants.SOAP12_CONSTANTS);
	}
	
	public Object getResult(String servicemethod,Object[] params) throws RemoteException
	{
		// Replaces the operation name left by the previous call before invoking.
		c.setOperationName(servicemethod);
		// Parameters are sent positionally; server faults and transport errors surface as
		// RemoteException.
		return c.invoke(params);
	}
	
	/**
	 * 静态方法，不需要先实例化
	 * @param serviceaddr
	 * @param servicemethod
	 * @param params
	 * @param version
	 * @return
	 * @throws ServiceException
	 * @throws MalformedURLException
	 * @throws RemoteException
	 */
	public static Object getResultS(String serviceaddr,String servicemethod,Object[] params,String version) throws ServiceException, MalformedURLException, RemoteException
	{
		// Builds a fresh Service and Call on every call, so nothing is shared between calls, at
		// the cost of repeating the setup.
		Service s=new Service();
		Call c=(Call)s.createCall();
		c.setTargetEndpointAddress(new java.net.URL(serviceaddr));
		c.setOperationName(servicemethod);
		if("11".equals(version))
			c.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
		else if("12".equals(version))
			c.setSOAPVersion(SOAPConstants.SOAP12_CONSTANTS);
		else
			c.setSOAPVersion(SOAPConstants.SOAP12_CONSTANTS);
		
		return c.invoke(params);
	}
	
	public static void main(String[] args) throws MalformedURLException, RemoteException, ServiceException
	{
		// The first command-line argument, when present, replaces the default endpoint.
		String addr=args.length>0?args[0]:"http://192.168.1.3:7001/ACC/ws/HelloWorld";
		Object r=GetService_v1.getResultS(addr, "sayHi", new Object[]{"lina","2009"},"11");
		System.out.println(r);
		//一次多次调用服务时用
		GetService_v1 gv1=new GetService_v1(addr,"12");
		for(int i=0;i<5;i++)
		{
			// The counter is sent as a string, "0" through "4".
			r=gv1.getResult("sayHi", new Object[]{"lina",i+""});
			System.out.println(r);
		}
		
	}
}
