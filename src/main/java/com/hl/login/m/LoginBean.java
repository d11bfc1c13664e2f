/*
 * Plain holder for a saved account's name, password and login type. The type is meant to be one of
 * the pt, facebook or guest constants, and there is no logic beyond getters and setters.
 */
package com.hl.login.m;

public class LoginBean {
    public static final String PT_TYPE = "pt";
    public static final String FACEBOOK_TYPE = "facebook";
    public static final String GUEST_TYPE = "guest";

    public String psw; //密码
    public String name; //账号
    public String type; //类型

    public String getPsw() {
        return psw;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
