/*
 * Static flag shared by the whole process; it starts true and changes only through setIsProd.
 */
package com.lanvovex.marketresource.tv.parent.util;

/**
 * 运行环境
 * 
 * 
 */
public class Env {
	
	private static boolean prod = true; // 是否为生产环境
	
	public static boolean isProd() {
		return prod;
	}
	public static void setIsProd(boolean prod) {
		Env.prod = prod;
	}

}
