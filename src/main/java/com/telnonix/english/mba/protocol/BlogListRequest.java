/*
 * Builds the blog-list URL from the user id, page number and page size, each inserted as given,
 * and BlogListResponse parses the reply.
 */
package com.telnonix.english.mba.protocol;

import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogListRequest extends BaseJSONRequest {

	public BlogListRequest(String uid, String page, String pageSize) {
		// For uid 5, page 1 and size 10 the query is
		// ?protocol=blogList&uid=5&pageNumber=1&pageCounts=10&format=json.
		setAbsoluteURI(ProtocolDef.REQUEST_URL + "?protocol=blogList&uid=" + uid + "&pageNumber=" + page + "&pageCounts=" + pageSize + "&format=json");
	}

	@Override
	protected void fillBody(JSONObject jsonObject) throws JSONException {

	}

	@Override
	public BaseHttpResponse createResponse() {
		return new BlogListResponse();
	}
}
