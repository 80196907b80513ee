package com.peldatia.snow.object.response;

import com.peldatia.snow.database.model.ChatConfigModel;

import lombok.Getter;

/**
 * The chat configuration in a go sync.
 */
@Getter
public class ChatConfigResponse extends AbstractCommonGoBase {
    private ChatConfigModel data;
}
