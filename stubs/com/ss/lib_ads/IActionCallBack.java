// Part of the ad SDK stand-in (see AdsManager): the reward callback that the game sets.
package com.ss.lib_ads;

public interface IActionCallBack {
    void callback(boolean success);
}
