/*
 * Plain holder for a code, a message, the showdatebanding flag and a nested UrlshowDTO that pairs
 * a URL with a rediret flag. It has only getters and setters, with the is prefix on the boolean
 * getters.
 */
package com.hl.login.m;

import app.base.model.bean.BaseBean;

public class TipBean extends BaseBean{

    private boolean showdatebanding;
    private String code;
    private String msg;
    private UrlshowDTO urlshow;


    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UrlshowDTO getUrlshow() {
        return urlshow;
    }

    public boolean isShowdatebanding() {
        return showdatebanding;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setShowdatebanding(boolean showdatebanding) {
        this.showdatebanding = showdatebanding;
    }

    public void setUrlshow(UrlshowDTO urlshow) {
        this.urlshow = urlshow;
    }

    /**
     * Static nested class, so it can be built without a TipBean. Its url stays null and rediret
     * stays false until they are set.
     */
    public static class UrlshowDTO {

        private String url;
        private boolean rediret;

        public String getUrl() {
            return url;
        }

        public boolean isRediret() {
            return rediret;
        }

        public void setRediret(boolean rediret) {
            this.rediret = rediret;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
