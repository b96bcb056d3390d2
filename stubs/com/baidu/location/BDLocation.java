package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocation (library not served): one fix as LocationClient reports it.
 */
public class BDLocation {

    /** A fix from the network positioning. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix: no permission or no positioning data. */
    public static final int TypeServerError = 167;

    private final int locType;
    private final String city;
    private final String addrStr;

    BDLocation(int locType, String city, String addrStr) {
        this.locType = locType;
        this.city = city;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
