/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob.chat), which no registry serves: the
 * listener that hears friend invitations sent to the logged-in user (the chat service's "invite"
 * events). It is called on the client's login or poll thread.
 */
package com.easemob.chat;

/**
 * Only invitations are heard here, while the SDK's listener also has callbacks for contacts that
 * are added, deleted, agreed or refused.
 */
public interface EMContactListener {
    void onContactInvited(String username, String reason);
}
