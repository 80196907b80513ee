/*
 * Ties each source to a fixed limit read through getLimit: 20, 10 or 15.
 */
package com.peldatia.snow.constants;

public enum RecommendViewSource {
	FRIEND_LIST(20),
	CHAT_LIST(10),
	VOIP_LIST(15);
	
	private final int limit;
	
	RecommendViewSource(int limit){
		this.limit = limit;
	}
	
	public int getLimit(){
		return limit;
	}
}
