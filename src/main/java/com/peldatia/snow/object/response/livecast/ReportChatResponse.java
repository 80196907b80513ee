package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The answer to a chat report; only its code is read.
 */
@Getter
public class ReportChatResponse extends BaseObject {
}
