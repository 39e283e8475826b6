// Stand-in for the Baidu map SDK's SearchResult: the error field of a search answer.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {NO_ERROR}

    public ERRORNO error = ERRORNO.NO_ERROR;
}
