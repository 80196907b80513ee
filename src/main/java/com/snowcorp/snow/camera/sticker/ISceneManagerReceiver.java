package com.snowcorp.snow.camera.sticker;

import com.snowcorp.snow.camera.state.StateInfo;

import java.util.HashMap;
import java.util.List;

/** Receives the scenario players' states after each rendered frame, keyed by player id. */
public interface ISceneManagerReceiver {
    void onSceneStates(HashMap<Integer, List<StateInfo>> map);
}
