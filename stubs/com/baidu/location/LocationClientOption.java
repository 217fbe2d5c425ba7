package com.baidu.location;

/**
 * Stand-in for the Baidu location options: only the address flag is kept.
 */
public class LocationClientOption {

    boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
