// Stand-in for the Baidu location SDK (com.baidu.location): a location fix.
package com.baidu.location;

/**
 * Nothing sets these fields here, so every getter returns 0 or null, unlike the SDK, which fills
 * them from a fix.
 */
public class BDLocation {
    public static final int TypeServerError = 167;

    private int mLocType;
    private double mLatitude;
    private double mLongitude;
    private String mCity;
    private String mAddrStr;

    public int getLocType() {
        return mLocType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getCity() {
        return mCity;
    }

    public String getAddrStr() {
        return mAddrStr;
    }
}
