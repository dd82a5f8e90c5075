/*
 * Declares a JAX-WS service contract of six operations; an implementing class supplies their
 * behaviour.
 */
package org.zenravik.nbf.ws.demo;

import java.util.ArrayList;

import javax.jws.WebService;

/**
 * The annotation publishes every method below as a web service operation.
 */
@WebService
public interface HelloWorld {
    String sayHi(String text,String id);
    String ReadData(ArrayList<Object> l);
    String sayHiA(String text,long id);
    String sayHiB(String text, long id, long id1, String text1);
    long sayHiC(long uid, String text, long id, long id1, String text1);
    boolean sayHiD(long uid,String text,Object[] text1);
}
