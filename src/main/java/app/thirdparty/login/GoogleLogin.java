/*
 * Drives Google Sign-In for two purposes. signInForSession and signInForLogin both launch the
 * sign-in intent, each arming its own callback and clearing the other, and onActivityResult turns
 * the returned account's ID token into a GoogleAuthRequest. The login path wraps the result in a
 * GoogleSessionCallback with the account's email and token, while the session path hands the
 * session callback to the request directly. The host activity must forward its results to
 * onActivityResult. Sign-in failures only log and show a toast, so the armed callback is never
 * called in that case.
 */
package app.thirdparty.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.hl.lib_user.bean.LoginCallBackEntity;
import com.hl.lib_user.bean.SessionIDBean;

import app.loading.RequestHelper;
import app.util.AppUtils;
import app.sdk.user.login.GoogleAuthRequest;
import app.user.login.GoogleSessionCallback;

public class GoogleLogin extends RequestHelper {
    public final GoogleSignInClient googleClient;
    /**
     * Request code for the sign-in intent; onActivityResult ignores results that carry any other
     * code.
     */
    public int requestCode = 1000;
    public Callback<LoginCallBackEntity> loginCallback;
    public Callback<SessionIDBean> sessionCallback;

    public GoogleLogin(Context context) {
        super(context);
        // Requests an ID token for the client id looked up by resource name, plus the email; both
        // are used after sign-in.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(AppUtils.getStringByName("default_web_client_id"))
            .requestEmail()
            .build();
        googleClient = GoogleSignIn.getClient(context, gso);
    }

    public void signInForSession(Activity activity, Callback<SessionIDBean> callback) {
        sessionCallback = callback;
        loginCallback = null;
        // When the client id resource is empty, nothing is launched and the callback stays armed
        // without ever being called.
        if (googleClient != null && !TextUtils.isEmpty(AppUtils.getStringByName("default_web_client_id"))) {
            activity.startActivityForResult(googleClient.getSignInIntent(), requestCode);
        }
    }

    public void signInForLogin(Activity activity, Callback<LoginCallBackEntity> callback) {
        loginCallback = callback;
        sessionCallback = null;
        if (googleClient != null && !TextUtils.isEmpty(AppUtils.getStringByName("default_web_client_id"))) {
            activity.startActivityForResult(googleClient.getSignInIntent(), requestCode);
        }
    }

    public void onActivityResult(int requestCode, Intent data) {
        if (this.requestCode == requestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (loginCallback != null) {
                    GoogleAuthRequest authRequest = new GoogleAuthRequest(context);
                    // Loading is shown only on the login path, not on the session path.
                    authRequest.showLoading();
                    authRequest.loginWithToken(account.getIdToken(),
                        new GoogleSessionCallback(authRequest, account.getEmail(), account.getIdToken(), loginCallback));
                }
                if (sessionCallback != null) {
                    new GoogleAuthRequest(context).loginWithToken(account.getIdToken(), sessionCallback);
                }
            } catch (ApiException e) {
                // Google Sign In failed
                Log.w("LPSDK", "signInResult:failed code=" + e.getStatusCode());
                Toast.makeText(context, "signInResult:failed code=" + e.getStatusCode(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
