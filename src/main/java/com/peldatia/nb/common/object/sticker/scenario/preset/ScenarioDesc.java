package com.peldatia.nb.common.object.sticker.scenario.preset;

/**
 * Base of a scenario resource description. Its resourceId names the resource, and the id's
 * first character tells which subclass describes it (see ScenarioDescType).
 */
public class ScenarioDesc {
    private String resourceId;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
