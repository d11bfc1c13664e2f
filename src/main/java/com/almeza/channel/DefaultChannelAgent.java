/*
 * Agent used when no channel class is configured: initialization and login report success at once,
 * with login passing the given name on as the user info, payments and common calls do nothing, and
 * IDs and URLs come from manifest meta-data.
 */
package com.almeza.channel;

/*
 * 默认渠道没有android channel库，
 * 当我们只需要一个无任何实现连代码都不需要写的渠道，
 * 那么我们可以使用这个类
 */
final class DefaultChannelAgent extends ChannelAgent {
    @Override
    public void initialize() {
        triggerInitializedEvent(true);
    }

    @Override
    public void login(String loginName) {
        triggerLoginEvent(loginName);
    }

    @Override
    public void logout(String loginName) {
        triggerLogoutEvent();
    }

    @Override
    public void pay(String itemId, String itemName, String itemDesc, double totalPrice) {
    }

    @Override
    public void commonUToS(String action, String data, String args){
    }

    @Override
    public void extrascallback(String action, String data) {
    }

    @Override
    public String getChannelID() {
        return ConfigHelper.getChannelID();
    }

    @Override
    public String getAgentID() {
        return "";
    }

    @Override
    public String getInitUrl() {
        return ConfigHelper.getChannelInitUrl();
    }

    @Override
    public String getSdkInfo(String action){
        // Only the "gamereporturl" action is answered, from meta-data of the same name; any other
        // action yields an empty string.
        if (action.equals("gamereporturl")) {
            return ConfigHelper.getConfig("gamereporturl");
        }
        return "";
    }

    public String getChannelResPath() {
        return "";
    }
}
