// Stand-in for the game host SDK's callback types: the game hands them to the host with each call.
package com.fennolor.sdk.core.open;

import java.util.HashMap;

public interface SDKInterface {

    /** Told when a lifecycle or key call is done; the plug-in only passes it on. */
    interface CompleteCallBack {
    }

    /** Receives every result the host and the channel hand to the game, by name. */
    interface CustomActionCallBack {
        void onAction(String name, HashMap<String, String> params);
    }
}
