// Stand-in for the TPNS push SDK's listener TPNSLogCallbackListener.
package com.zloong.tpns.listeners;

import java.util.Map;

public interface TPNSLogCallbackListener {
    void onListener(String state, Map<String, String> map);
}
