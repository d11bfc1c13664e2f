/*
 * Holds one login attempt's name, password and type, with string constants for the type values.
 */
package com.hl.lib_user.bean;

/**
 * 登录类型 bean
 */
public class LoginBean {

    /**
     * PT_TYPE：用户登陆类型，USERNAME登陆
     * GUEST_TYPE：用户登陆类型，GUEST登陆
     * FACEBOOK_TYPE：用户登陆类型，FB登陆
     */
    public static final String PT_TYPE = "pt";
    public static final String GUEST_TYPE = "sw";
    public static final String FACEBOOK_TYPE = "facebook";
    /**
     * Google login type; the comment above lists the other three.
     */
    public static final String GOOGLE_TYPE = "google";

    public String name ;
    public String psw ;
    /**
     * Nothing in this class limits type to the constants above.
     */
    public String type ;

    public String getName() {
        return name;
    }

    public String getPsw() {
        return psw;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setType(String type) {
        this.type = type;
    }
}
