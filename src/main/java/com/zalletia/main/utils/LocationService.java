package com.zalletia.main.utils;

/**
 * The type of MainActivity's locationService field, which nothing calls: MainActivity reads its
 * location from its own AMapLocationClient.
 */
public class LocationService {
}
