/*
 * Builds a HEAD request through OtherRequest from the url, tag, params, headers and id collected
 * by GetBuilder.
 */
package com.prideren.azl.net.builder;

import com.prideren.azl.net.request.OtherRequest;
import com.prideren.azl.net.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
