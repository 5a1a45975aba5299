/*
 * Builds a request for an image upload token, whose TokenResponse result goes to the given fetch
 * listener.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.TokenResponse;

/**
 * 获取上传图片的Token
 */
public class UploadImageTokenRequest extends Request<TokenResponse> {
    /**
     * Sends GET to the fixed v2/user/upload_image path whatever type and url are passed; only the
     * listener argument is used.
     */
    public UploadImageTokenRequest(HttpType type, String url, Listeners.FetchListener<TokenResponse> listener) {
        super(HttpType.GET, "v2/user/upload_image", listener);
    }

    /**
     * Returns GET, matching the method given to the superclass constructor.
     */
    @Override
    public HttpType getHttpMethod() {
        return HttpType.GET;
    }
}
