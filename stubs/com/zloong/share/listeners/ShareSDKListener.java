// Stand-in for the share SDK's listener: told how a share went.
package com.zloong.share.listeners;

import java.util.Map;

public interface ShareSDKListener {
    void onListener(Map<String, String> result);
}
