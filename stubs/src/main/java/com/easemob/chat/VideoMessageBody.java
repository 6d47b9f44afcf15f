/*
 * Stand-in for com.easemob.chat.VideoMessageBody of the Easemob chat SDK, which no registry
 * serves: a video, {fileName, remoteUrl, thumbnailUrl, secret, length, fileLength} on the wire
 * (length in s, fileLength in bytes).
 */
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;

public class VideoMessageBody extends FileMessageBody {
    String thumbnailUrl;
    String localThumb;
    int length;
    long fileLength;

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getLength() {
        return length;
    }

    public long getVideoFileLength() {
        return fileLength;
    }

    @Override
    JSONObject toJson() {
        JSONObject json = fileJson();
        json.put("thumbnailUrl", thumbnailUrl);
        json.put("length", length);
        json.put("fileLength", fileLength);
        return json;
    }
}
