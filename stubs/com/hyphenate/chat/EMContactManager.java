// Stand-in for the Easemob IM SDK 3.x (com.hyphenate): the logged-in user's black list, kept in memory. Messages from a
// user on the receiver's black list are not delivered.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * The black list lives only in memory per user, and the both flag is ignored, where the SDK keeps
 * the list on the server.
 */
public class EMContactManager {
    private static final int USER_NOT_LOGIN = 201;
    private final EMClient client;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public List<String> getBlackListUsernames() {
        synchronized (client) {
            String user = client.getCurrentUser();
            return user == null ? new ArrayList<String>() : new ArrayList<>(client.blackListOf(user));
        }
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        synchronized (client) {
            return new ArrayList<>(client.blackListOf(loggedInUser()));
        }
    }

    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        synchronized (client) {
            List<String> blackList = client.blackListOf(loggedInUser());
            if (!blackList.contains(username)) {
                blackList.add(username);
            }
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        synchronized (client) {
            client.blackListOf(loggedInUser()).remove(username);
        }
    }

    private String loggedInUser() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "User is not logged in");
        }
        return user;
    }
}
