/*
 * Stand-in for com.easemob.chat.NormalFileMessageBody of the Easemob chat SDK, which no registry
 * serves: any other file, {fileName, remoteUrl, secret, fileSize} on the wire.
 */
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;

public class NormalFileMessageBody extends FileMessageBody {
    long fileSize;

    public long getFileSize() {
        return fileSize;
    }

    @Override
    JSONObject toJson() {
        JSONObject json = fileJson();
        json.put("fileSize", fileSize);
        return json;
    }
}
