/*
 * Carries the outcome of one login back to the game: a result code plus the passport, ck, t and
 * site code strings. setResultInfo fills all of them in one call.
 */
package com.hl.login.m;

import app.base.model.bean.BaseBean;

public class LQLoginResultInfo  extends BaseBean{

    /**
     * 失败
     */
    public static final int LP_LOGIN_RESULT_FAILURE = -1;
    /**
     * 取消
     */
    public static final int LP_LOGIN_RESULT_CANCEL = 0;
    /**
     * 成功
     */
    public static final int LP_LOGIN_RESULT_SUCCESS = 1;

    private String mSiteCode;
    private String t;
    private String passport;
    private String ck;

    /**
     * Public and starts at LP_LOGIN_RESULT_CANCEL (0), so a result that was never set reads as a
     * cancel.
     */
    public int mResultCode = LP_LOGIN_RESULT_CANCEL;



    /**
     * The parameter order (passport, ck, t, siteCode, resultCode) differs from the field order, so
     * callers must follow the signature.
     */
    public void setResultInfo(String passport,String ck,String t,  String siteCode, int resultCode) {
        this.t = t;
        this.passport = passport;
        this.ck = ck;
        this.mSiteCode = siteCode;
        this.mResultCode = resultCode;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getPassport() {
        return passport;
    }

    public String getCk() {
        return ck;
    }

    public String getTime() {
        return t;
    }

    public String getSiteCode(){
        return mSiteCode;
    }
    public boolean isSuccess() {
        return !isFailure();
    }

    /**
     * Only LP_LOGIN_RESULT_SUCCESS (1) counts as success; cancel (0), failure (-1) and any other
     * value, such as 2, all count as failure.
     */
    public boolean isFailure() {
        return (mResultCode != LP_LOGIN_RESULT_SUCCESS);
    }

    /**
     * Leaves out mResultCode, so the printed text does not show whether the login succeeded.
     */
    @Override
    public String toString() {
        return "LQLoginResultInfo{" +
                "mSiteCode='" + mSiteCode + '\'' +
                ", t='" + t + '\'' +
                ", passport='" + passport + '\'' +
                ", ck='" + ck + '\'' +
                '}';
    }
}
