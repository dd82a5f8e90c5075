/*
 * An ArrayList capped at the constructor's capacity: when it is full, add removes the head first,
 * discarding the oldest entry.
 */
package org.zenravik.nbf.web;

import java.util.ArrayList;

public class FifoQueue<E> extends ArrayList<E> {
	int capcity;

	public FifoQueue(int capcity ){
		super( capcity );
		this.capcity  = capcity;
	}
	  public boolean add(E e) {
		  
		  if( size() ==  capcity ){ //到达容量上限
			  remove( 0 );
		  }
		  return	super.add( e );
    }

	public void setCapcity( int capcity ){
	 }
	
}
