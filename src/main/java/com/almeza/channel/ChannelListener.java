/*
 * Callbacks from the channel to the game: the init result, login with user info, logout, exit, and
 * any other action with its data.
 */
package com.almeza.channel;

/**
 * The game's side of the channel: it hears what the agent reports.
 */
public interface ChannelListener {
    void onInitialized(boolean success);

    void onLogin(String userInfo);

    void onLogout();

    void onExit();

    void onCommonSToU(String action, String data);
}
