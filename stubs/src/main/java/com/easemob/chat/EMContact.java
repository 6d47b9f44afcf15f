/*
 * Stand-in for com.easemob.chat.EMContact of the Easemob chat SDK, which no registry serves: the
 * base of the app's entity.User, a user name and a nick.
 */
package com.easemob.chat;

public class EMContact {
    protected String username;
    protected String nick;

    public EMContact() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
