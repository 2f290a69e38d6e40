// Stand-in for the sign-in and billing SDK's listener of its own custom actions.
package com.fennolor.sdk.presenter.listeners;

import java.util.HashMap;

public interface CustomActionListener {
    void onListener(String backTag, HashMap<String, String> params);
}
