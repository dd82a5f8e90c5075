/*
 * Command-line check of a remote CheckUser call: main optionally replaces the endpoint address
 * with its first argument, then calls GetService_v1.getResultS with two empty-string arguments and
 * "11" and prints the result.
 */
package com.demo;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.zenravik.nbf.ws.client.GetService_v1;

public class AccTest {
	String address="http://192.168.1.88:8080/ACC/ws/ClientService";

	public void test_CheckUser() throws MalformedURLException, RemoteException, ServiceException
	{
		Object o=GetService_v1.getResultS(address, "CheckUser",new Object[]{"",""}, "11");
		System.out.println(o);
	}
	
	public static void main(String[] args) throws MalformedURLException, RemoteException, ServiceException {
		AccTest at=new AccTest();
		if(args.length>0) at.address=args[0];
		at.test_CheckUser();
	}
}
