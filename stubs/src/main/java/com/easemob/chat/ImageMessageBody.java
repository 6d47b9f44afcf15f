/*
 * Stand-in for com.easemob.chat.ImageMessageBody of the Easemob chat SDK, which no registry
 * serves: an image, {fileName, remoteUrl, thumbnailUrl, secret} on the wire.
 */
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;

public class ImageMessageBody extends FileMessageBody {
    String thumbnailUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    JSONObject toJson() {
        JSONObject json = fileJson();
        json.put("thumbnailUrl", thumbnailUrl);
        return json;
    }
}
