// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model.StateInfo):
// the parameter type of VodPlayerObserver.onStateChanged; nothing in the app reads it.
package com.netease.neliveplayer.playerkit.sdk.model;

public class StateInfo {
}
