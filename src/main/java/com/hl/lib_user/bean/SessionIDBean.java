/*
 * Plain data holder for a session response: ten private string fields, each with a getter and
 * setter, and no logic.
 */
package com.hl.lib_user.bean;

import app.base.model.bean.BaseBean;

/**
 * Unlike LoginCallBackEntity it is not Parcelable, so it cannot be put in an Intent or Bundle as a
 * Parcelable.
 */
public class SessionIDBean extends BaseBean {
    private String mdpassword;
    private String code;
    private String ps;
    private String username;
    /**
     * Spelled siteCode here but sitecode in the login and user DTOs, so any mapping between them
     * has to be done field by field by hand.
     */
    private String siteCode;
    private String sessionID;
    private String t;
    private String msg;
    /**
     * A free string; no check ties it to the LoginBean type constants.
     */
    private String type;
    /**
     * Every field, id included, stays null until its setter runs.
     */
    private String id;

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getMdpassword() {
        return mdpassword;
    }

    public String getMsg() {
        return msg;
    }

    public String getPs() {
        return ps;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getT() {
        return t;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMdpassword(String mdpassword) {
        this.mdpassword = mdpassword;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
