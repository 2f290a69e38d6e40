// Stand-in for the TPNS push SDK's listener TPNSCallbackListener.
package com.zloong.tpns.listeners;

import java.util.Map;

public interface TPNSCallbackListener {
    void onListener(String state, Map<String, String> map);
}
