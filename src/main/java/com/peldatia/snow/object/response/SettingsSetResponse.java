package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The answer to a settings change; only its code matters.
 */
@Getter
public class SettingsSetResponse extends BaseObject {
}
