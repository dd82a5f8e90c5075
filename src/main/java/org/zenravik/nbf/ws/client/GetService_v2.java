/*
 * Invokes RPC-style operations through an Axis2 RPCServiceClient. Each operation is addressed by a
 * QName of namespace plus method name, and the reply is converted into the requested Java types.
 * An instance keeps one client aimed at a fixed endpoint. The static method creates a client, uses
 * it and cleans it up within one call. invokeBlocking waits for the reply and returns one element
 * per entry in returnTypes.
 */
package org.zenravik.nbf.ws.client;

import javax.xml.namespace.QName;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.rpc.client.RPCServiceClient;

public class GetService_v2
{
	/**
	 * Client whose options hold the target endpoint, set once in the constructor and reused by
	 * every getResult call.
	 */
	private RPCServiceClient rpc=null;
	
	/**
	 * 
	 * @param serviceaddr //服务地址如 http://localhost:8081/person/ws/IpersonService
	 * @throws AxisFault
	 */
	public GetService_v2(String serviceaddr) throws AxisFault
	{
		rpc=new RPCServiceClient();
	   Options options=rpc.getOptions();
	   EndpointReference targetEPR=new EndpointReference(serviceaddr);
	   // Setting To on the options from getOptions gives the client its destination; without it
	   // invokeBlocking has no address to send to.
	   options.setTo(targetEPR);
	}
	
	/**
	 * 
	 * @param qname 命名空间
	 * @param servicemethod 服务方法
	 * @param params
	 * @param returnTypes
	 * @return
	 * @throws AxisFault
	 */
	public Object[] getResult(String qname,String servicemethod,Object[] params,Class<?>[] returnTypes) throws AxisFault
	{
    	QName opGetMethod=new QName(qname,servicemethod);
    	// returnTypes controls deserialization; with {String.class} the returned array holds one
    	// String at index 0.
    	return rpc.invokeBlocking(opGetMethod, params,returnTypes);
	}
	
	/**
	 * 
	 * @param serviceaddr //服务地址如 http://localhost:8081/person/ws/IpersonService
	 * @param qname 命名空间属性，如http://service.example/
	 * @param servicemethod 服务方法
	 * @param params
	 * @param returnTypes
	 * @return
	 * @throws AxisFault
	 */
	public static Object[] getResultS(String serviceaddr,String qname,String servicemethod,Object[] params,Class<?>[] returnTypes) throws AxisFault
	{
       //直接在客户端生成客户机器模型，见RPCServiceClient
       RPCServiceClient serviceClient=new RPCServiceClient(); 
       //options的使用，见org.apache.axis2.client.Options
       Options options=serviceClient.getOptions();
       //设定服务地址
       EndpointReference targetEPR=new EndpointReference(serviceaddr);
       options.setTo(targetEPR);
	   //qname 为命名空间属性 servicemethod 要调用的方法
       QName opGetMethod=new QName(qname,servicemethod);
       //params 传递的参数 ，从而获得返回
       Object[] r= serviceClient.invokeBlocking(opGetMethod, params,returnTypes);
       // Frees the client's resources once the result array has been obtained.
       serviceClient.cleanup();
	   return r;
	}
	
	
	public static void main(String[] args) throws AxisFault
	{
		String addr=args.length>0?args[0]:"http://192.168.1.3:8081/framecls/ws/HelloWorld";
		// The second argument, when present, overrides the default namespace.
		String qname=args.length>1?args[1]:"http://service.spring.sample/xsd";
		// 1234 is autoboxed to Integer and sent as the second parameter; the single String.class
		// return type makes response[0] the reply text.
		Object[] response=GetService_v2.getResultS(addr, qname, "sayHiA", new Object[]{"lina",1234},new Class<?>[]{String.class});
		System.out.println(response[0]);
		//一次多次调用服务时用
		GetService_v2 gv2=new GetService_v2(addr);
		for(int i=0;i<5;i++)
		{
			Object[] o=gv2.getResult(qname,"sayHiA", new Object[]{"lina",1234},new Class<?>[]{String.class});
			System.out.println(o[0]);
		}
	}
}
