/*
 * Stand-in for com.easemob.chat.FileMessageBody of the Easemob chat SDK, which no registry serves:
 * the common part of the bodies that carry a file (the URL where the chat service serves it, and a
 * local path on this device for it).
 */
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;

public abstract class FileMessageBody extends MessageBody {
    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    /** Received files arrive complete: there is no download to report on. */
    public void setDownloadCallback(EMCallBack callback) {
    }

    JSONObject fileJson() {
        JSONObject json = new JSONObject();
        json.put("fileName", fileName);
        json.put("remoteUrl", remoteUrl);
        json.put("secret", secret);
        return json;
    }

    @Override
    public String toString() {
        return "file:" + fileName;
    }
}
