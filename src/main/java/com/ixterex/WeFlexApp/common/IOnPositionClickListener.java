/*
 * Callback that receives one integer position, such as a tapped list row.
 */
package com.ixterex.WeFlexApp.common;

public interface IOnPositionClickListener {
	void onPositionClick(int position);
}
