// Stand-in for the Baidu location SDK (com.baidu.location): the options of a LocationClient (not acted on).
package com.baidu.location;

public class LocationClientOption {

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
