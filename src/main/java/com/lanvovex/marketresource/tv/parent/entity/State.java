/*
 * Wraps one public boolean flag, which stays false when built with no argument.
 */
package com.lanvovex.marketresource.tv.parent.entity;

public class State {
	public boolean flag;

	public State(){
		
	}
	
	public State(boolean flag){
		this.flag = flag;
	}
}
