// Stand-in for the Baidu map SDK's MapPoi (a tapped point of interest); this map has none, so none is ever handed out.
package com.baidu.mapapi.map;

public final class MapPoi {
}
