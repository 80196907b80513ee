/*
 * Top-level preset holding a map of named ScenarioDesc objects, the list of state machines and a
 * version code. When read with ScenarioDescItemJsonAdapter registered, each map value becomes the
 * subclass that its resourceId selects.
 */
package com.peldatia.nb.common.object.sticker.scenario.preset;

import java.util.List;
import java.util.Map;

public class StickerScenarioPreset {
        private Map<String, ScenarioDesc> descMap;
        private List<ScenarioStateMachine> stateMachines;
        /**
         * Only stored here; nothing in this class compares it with the StickerScenarioConstants
         * versions.
         */
        private int versionCode;

        public Map<String, ScenarioDesc> getDescMap() {
            return descMap;
        }

        public List<ScenarioStateMachine> getStateMachines() {
            return stateMachines;
        }

        public int getVersionCode() {
            return versionCode;
        }

        /**
         * Stores the caller's map reference as given, so later changes to that map are seen here
         * and a null stays null.
         */
        public void setDescMap(Map<String, ScenarioDesc> descMap) {
            this.descMap = descMap;
        }

        public void setStateMachines(List<ScenarioStateMachine> stateMachines) {
            this.stateMachines = stateMachines;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

}
