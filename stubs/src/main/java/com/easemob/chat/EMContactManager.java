/*
 * Stand-in for com.easemob.chat.EMContactManager of the Easemob chat SDK, which no registry serves:
 * friend requests through the chat service of stubs/server/src/standin/Chat.java ("invite"), the
 * friend list read at login ("contacts"), and the listener of incoming invitations.
 */
package com.easemob.chat;

import com.easemob.exceptions.EMNetworkUnconnectedException;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    /** The logged-in user's friends as the service gave them at login. */
    volatile List<String> contacts = new ArrayList<String>();
    volatile EMContactListener listener;

    private EMContactManager() {
    }

    public static EMContactManager getInstance() {
        return instance;
    }

    /**
     * Returns a copy of the friend list read at login and never contacts the service, so the
     * declared exception is never thrown here, unlike the Easemob SDK, whose call fetches the list
     * from the server.
     */
    public List<String> getContactUserNames() throws EMNetworkUnconnectedException {
        return new ArrayList<String>(contacts);
    }

    /** Sends a friend request (blocks: call it off the UI thread). */
    public void addContact(String username, String reason) throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException(ChatClient.ERROR_NOT_LOGGED_IN, "not logged in");
        }
        ChatClient.call("invite", "from", user, "to", username, "reason", reason);
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }
}
