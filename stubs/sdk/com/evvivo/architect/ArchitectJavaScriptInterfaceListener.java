// Stand-in for the evvivo AR SDK's ArchitectJavaScriptInterfaceListener (com.evvivo.architect, a private SDK
// Maven Central doesn't serve): receives the JSON objects an AR experience sends.
package com.evvivo.architect;

import org.json.JSONObject;

public interface ArchitectJavaScriptInterfaceListener {
    void onJSONObjectReceived(JSONObject jsonObject);
}
