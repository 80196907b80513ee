package com.peldatia.snow.object.event;

import com.peldatia.snow.business.SettingsBO;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Tells subscribers which setting was changed locally.
 */
@Getter
@AllArgsConstructor
public class ChangeSettingsValueEvent {
    private SettingsBO.SettingValue changeSettingValue;
}
