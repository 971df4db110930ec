package com.obvetor.scut.common.http.volleyHelper;

import com.obvetor.scut.common.util.helper.android.util.LogHelper;

public class UrlCreator {

	private static final String TAG = UrlCreator.class.getSimpleName();
    /**
     * Create full URL by appending the request path to the host URL.
     *
     * @param hostUrl Base URL of the server
     * @param req Path of the request
     * @return Full URL for a given path
     */
    public static String createRequestUrl(String hostUrl,String req){
    	// No separator is added here. The host must end with "/" and the path must not start with
    	// one, as in "yingxinapp/yxappdologin.do".
    	String RequestUrl = hostUrl+req;
        LogHelper.logD(TAG, RequestUrl);
        return RequestUrl;

    }
}
