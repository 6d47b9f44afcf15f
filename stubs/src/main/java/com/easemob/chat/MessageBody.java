/*
 * Stand-in for com.easemob.chat.MessageBody of the Easemob chat SDK, which no registry serves: the
 * body of a message (Serializable, so a body can travel as an Intent extra). Bodies travel to the
 * chat service as the JSON objects of stubs/server/src/standin/Chat.java.
 */
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.Serializable;

public abstract class MessageBody implements Serializable {

    abstract JSONObject toJson();

    /**
     * The body of a message read from the service. A file gets the local path it is to be
     * downloaded to (the client downloads nothing itself).
     */
    static MessageBody fromJson(EMMessage.Type type, JSONObject json, String msgId) {
        if (json == null) {
            json = new JSONObject();
        }
        if (type == EMMessage.Type.TXT) {
            return new TextMessageBody(json.getString("message"));
        }
        if (type == EMMessage.Type.LOCATION) {
            return new LocationMessageBody(json.getString("address"), json.getDoubleValue("latitude"),
                    json.getDoubleValue("longitude"));
        }
        FileMessageBody body;
        if (type == EMMessage.Type.IMAGE) {
            ImageMessageBody image = new ImageMessageBody();
            image.thumbnailUrl = json.getString("thumbnailUrl");
            body = image;
        } else if (type == EMMessage.Type.VOICE) {
            VoiceMessageBody voice = new VoiceMessageBody();
            voice.length = json.getIntValue("length");
            body = voice;
        } else if (type == EMMessage.Type.VIDEO) {
            VideoMessageBody video = new VideoMessageBody();
            video.thumbnailUrl = json.getString("thumbnailUrl");
            video.length = json.getIntValue("length");
            video.fileLength = json.getLongValue("fileLength");
            body = video;
        } else {
            NormalFileMessageBody file = new NormalFileMessageBody();
            file.fileSize = json.getLongValue("fileSize");
            body = file;
        }
        body.fileName = json.getString("fileName");
        body.remoteUrl = json.getString("remoteUrl");
        body.secret = json.getString("secret");
        File dir = new File(System.getProperty("java.io.tmpdir"), "chat/" + msgId);
        body.localUrl = new File(dir, body.fileName == null ? "file" : body.fileName).getPath();
        if (body instanceof VideoMessageBody) {
            ((VideoMessageBody) body).localThumb = new File(dir, "thumb").getPath();
        }
        return body;
    }
}
