// Stand-in for the game host SDK's own custom actions: the names a channel plug-in leaves to the host.
package com.fennolor.sdk.core.action;

import com.fennolor.sdk.core.open.SDKBase;
import com.fennolor.sdk.core.open.SDKInterface;
import com.fennolor.sdk.core.param.OrderParams;
import com.fennolor.sdk.core.param.Param;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnisdkInterfacePlugin {

    /** Returns null for a name the host does not handle. */
    public static String onCustomAction(SDKBase sdk, Map<String, Param> initConfig, Map<String, Param> loginConfig,
                                        Map<String, Param> payConfig, String functionName,
                                        HashMap<String, String> params, SDKInterface.CustomActionCallBack callBack)
            throws JSONException {
        switch (functionName) {
            case "getAppId":
                return sdk.getChannelAppid();
            case "getChannelType":
                return sdk.getChannelName();
            case "getInitParamByName":
                Param param = initConfig.get(params.get("name"));
                return param == null ? "" : param.getStringValue();
            case "getLoginExt":
                JSONObject loginExt = new JSONObject();
                for (Param loginParam : loginConfig.values()) {
                    loginExt.put(loginParam.getKey(), loginParam.getStringValue());
                }
                return loginExt.toString();
            case "init":
                sdk.init(callBack);
                return "";
            case "reInit":
                sdk.reInit();
                return "";
            case "login":
                sdk.login();
                return "";
            case "logout":
                sdk.logout();
                return "";
            case "pay":
                sdk.pay(new OrderParams(params.get("productId"), params.get("productName"), params.get("orderNum"),
                        Integer.parseInt(params.get("price")), Integer.parseInt(params.get("serverId")),
                        params.get("callbackUrl"), params.get("roleId"), params.get("ext")));
                return "";
            default:
                return null;
        }
    }
}
