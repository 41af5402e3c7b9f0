/*
 * Starts a new StatThread, so the stats upload runs off the caller's thread.
 */
package org.cylenor.sdk.stat;

import android.content.Context;

/**
 * 类统计代理
 */
public class StatProxy {
	public static void startStartThread(Context context){
		new StatThread(context).start();
	}
}
