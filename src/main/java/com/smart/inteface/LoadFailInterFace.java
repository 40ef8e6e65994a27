/*
 * Combines a view click listener with a parameterless reload method for implementers.
 */
package com.smart.inteface;

import android.view.View;

public interface LoadFailInterFace extends View.OnClickListener{
	public void reLoadDate();
}
