package app.config;

import app.thirdparty.login.GoogleLogin;

public class ConfigManager {

    // 单例实例
    public static ConfigManager instance;

    public GoogleLogin service;

    /**
     * Creates the instance on the first call. The service field starts null.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }


}
