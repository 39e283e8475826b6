// Stand-in for the Baidu map SDK's GeoCodeResult (address to point); the code only receives it and never asks for one.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
