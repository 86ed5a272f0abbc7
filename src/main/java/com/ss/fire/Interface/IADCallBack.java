package com.ss.fire.Interface;

/**
 * Ad results for the game, which hands one in through AdManager.SetAdCallBack.
 */
public interface IADCallBack {
    void onOpenResult(boolean success, String adName);

    void onClose(String adName);

    void onClicked(String adName);
}
