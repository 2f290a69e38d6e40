// Stand-in for the TPNS push SDK's listener TPNSReceiverCallbackListener.
package com.zloong.tpns.listeners;

import java.util.Map;

public interface TPNSReceiverCallbackListener {
    void onListener(String state, Map<String, String> map);
}
