/*
 * Maps the three request failure codes used by the networking layer to user-facing message
 * strings, and getErrorMessage is the only lookup.
 */
package com.ixterex.WeFlexApp.http;

/**
 * App的网络请求返回码和提示信息对应的管理类
 */
public class AppHttpManager {
	
	public static final int ERROR_CODE_NETWORK_FAILED = 0 ;
	
	public static final int ERROR_CODE_DATA_EXCEPTION = 1 ;
	
	public static final int ERROR_CODE_REQUEST_ERROR = 2 ;
	
	private static final String ERROR_MESSAGE_NETWORK_FAILED = "连接失败，请检查网络！" ;
	
	private  static final String ERROR_MESSAGE_DATA_EXCEPTION = "数据异常，请重新请求！" ; 
	
	private static final String ERROR_MESSAGE_REQUEST_ERROR = "请求出错，请重新请求！" ;
	
	public static String getErrorMessage(int code){
		// Any code other than 0, 1 or 2 falls through the switch, so this empty string is
		// returned.
		String error = "" ;
		switch (code) {
			case ERROR_CODE_NETWORK_FAILED:
				error = ERROR_MESSAGE_NETWORK_FAILED ;
				break ;
				
			case ERROR_CODE_DATA_EXCEPTION:
				error = ERROR_MESSAGE_DATA_EXCEPTION ;
				break ;
				
			case ERROR_CODE_REQUEST_ERROR:
				error = ERROR_MESSAGE_REQUEST_ERROR ;
				break ;
		
		}
		return error ;
	}
}
