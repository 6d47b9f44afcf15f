/*
 * Stand-in for com.easemob.chat.VoiceMessageBody of the Easemob chat SDK, which no registry
 * serves: a voice recording, {fileName, remoteUrl, secret, length} on the wire (length in s).
 */
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;

public class VoiceMessageBody extends FileMessageBody {
    int length;

    public int getLength() {
        return length;
    }

    @Override
    JSONObject toJson() {
        JSONObject json = fileJson();
        json.put("length", length);
        return json;
    }
}
