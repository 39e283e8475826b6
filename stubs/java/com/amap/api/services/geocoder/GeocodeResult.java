// Stand-in for the AMap search SDK's GeocodeResult (address to point); the code only receives it and never asks for one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
