/*
 * Callback that receives one string, the content tied to a click.
 */
package com.ixterex.WeFlexApp.common;

public interface IOnStringClickListener {
	void onStringClick(String content);
}
