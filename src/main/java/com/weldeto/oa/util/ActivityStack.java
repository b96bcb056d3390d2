/*
 * Keeps a process-wide stack of Activity objects behind a lazily created singleton, so screens can
 * be recorded as they open and later removed and finished. The stack field is static and is
 * created with the first instance, and again by addActivity if it is still null.
 */
package com.weldeto.oa.util;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
	/**
	 * Volatile so that the double-checked locking in getInstance sees a fully built instance.
	 */
	private static volatile ActivityStack instance;
	 //Activity栈
    private static Stack<Activity> activityStack;

    private ActivityStack() {
    }
    
    public static ActivityStack getInstance() {
    	if (instance == null) {
	      synchronized (ActivityStack.class) {
	        if (instance == null) {
	          instance = new ActivityStack();
	          activityStack = new Stack<Activity>();
	        }
	      }
	    }
	    return instance;
    }
    
    /**
     * 向activityStack中添加Activity
     * @param activity    Activity
     */
    public void addActivity(Activity activity) {
    	if (activityStack == null) {
    		activityStack = new Stack<Activity>();
    	}
    	activityStack.add(activity);
    }
    
    /**
     * 删除activityStack中的Activity，并结束相对应的Activity
     * @param activity    Activity
     */
    public void removeActivity(Activity activity) {
    	// A null activity is ignored. A non-null one is finished even if it was never added,
    	// because Stack.remove just returns false then.
    	if (activity != null) {
    		activityStack.remove(activity);
    		activity.finish();
    	}
    }
}
