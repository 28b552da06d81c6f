// Stand-in for the game SDK framework that loads this plug-in: its result listener.
package com.torlavio.sdk.base;

import com.torlavio.sdk.verify.UToken;

public interface IMARSDKListener {
    void onResult(int code, String msg);

    void onPayResult(int result, String msg);

    void onLoginResult(String msg);

    void onSwitchAccount(String msg);

    void onLogout();

    void onAuthResult(UToken token);

    void onRedeemResult(String msg);
}
