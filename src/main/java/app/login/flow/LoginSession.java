/*
 * Turns a successful login into a success result for the game. It copies passport, ck, t and
 * sitecode from the entity's game info into an LQLoginResultInfo and hands it to the SDK listener
 * manager. One shared instance serves both login paths.
 */
package app.login.flow;

import app.log.Logger;

import com.hl.lib_user.bean.LoginCallBackEntity;
import com.hl.login.listener.LQSDKListenerManager;
import com.hl.login.m.LQLoginResultInfo;

public class LoginSession {
    public static volatile LoginSession instance;

    public static LoginSession getInstance() {
        // Double-checked locking; volatile makes the finished instance visible to other threads.
        if (instance == null) {
            synchronized (LoginSession.class) {
                if (instance == null) {
                    instance = new LoginSession();
                }
            }
        }
        return instance;
    }

    public void handleLoginSuccess(LoginCallBackEntity entity) {
        Logger.trackLog("登录成功,回调给游戏");
        LQLoginResultInfo info = new LQLoginResultInfo();
        // The entity must carry non-null game info, or this throws
        // NullPointerException.
        info.setResultInfo(
                entity.getToGameInfo().getPassport(),
                entity.getToGameInfo().getCk(),
                entity.getToGameInfo().getT(),
                entity.getToGameInfo().getSitecode(),
                LQLoginResultInfo.LP_LOGIN_RESULT_SUCCESS
        );
        LQSDKListenerManager.getInstance().handlerLPLogin(info);
    }
}
