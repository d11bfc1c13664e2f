/*
 * Reacts to the install-referrer setup result. On OK it reads the referrer details from the client
 * in the shared holder, logs each field and ends the connection. If that client is missing or not
 * ready, it builds a new client and connects it with a ReferrerRunnableListener, which runs the
 * same read once that connection reports OK. Unsupported and unavailable results are only logged.
 */
package app.attribution;

import app.log.Logger;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * 安装来源查询监听
 */
public class ReferrerListener implements InstallReferrerStateListener {

    /**
     * The runnable reads holder.client when it runs, so it always uses whichever client the holder
     * stores at that moment.
     */
    public final ReferrerHolder holder;

    public ReferrerListener(ReferrerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        Logger.trackLog("oonInstallReferrerServiceDisconnected");
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {

            case InstallReferrerClient.InstallReferrerResponse.OK: {
                // The read is wrapped in a runnable so it can run at once on a ready client, or
                // wait until a fresh connection reports OK.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A RemoteException is printed and the finally block still ends the
                            // connection, so any later read needs a new client.
                            ReferrerDetails details = holder.client.getInstallReferrer();
                            String referrerUrl = details.getInstallReferrer();
                            // These timestamps are in seconds, not milliseconds.
                            long referrerClick = details.getReferrerClickTimestampSeconds();
                            long appInstallTime = details.getInstallBeginTimestampSeconds();
                            long referrerClickServerTime = details.getReferrerClickTimestampServerSeconds();
                            long installBeginServerTime = details.getInstallBeginTimestampServerSeconds();
                            String installVersion = details.getInstallVersion();
                            Logger.trackLog("引荐来源点击发生时客户端的时间戳" + referrerClick);
                            Logger.trackLog("引荐来源URL" + referrerUrl);
                            Logger.trackLog("引荐来源点击发生时服务端的时间戳" + referrerClickServerTime);
                            Logger.trackLog("引荐来源点击安装时服务端的时间戳" + installBeginServerTime);
                            Logger.trackLog("引荐来源点击安装时客户端的时间戳" + appInstallTime);
                            Logger.trackLog("第一次安装的版本号 " + installVersion);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        } finally {
                            // 断开客户端与 Play 商店的连接
                            holder.client.endConnection();
                        }
                    }
                };
                // When the client is not ready, the new client replaces the old one in the holder
                // before it connects, so the deferred runnable reads from and ends the new client.
                if (holder.client != null && holder.client.isReady()) {
                    runnable.run();
                } else {
                    holder.client = InstallReferrerClient.newBuilder(holder.context).build();
                    holder.client.startConnection(new ReferrerRunnableListener(holder, runnable));
                }
                break;
            }
            // Any response code other than the three handled here is ignored without a log.
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                Logger.trackLog("API not available on the current Play Store app");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                Logger.trackLog("onnection couldn't be established");
                break;
        }
    }
}
