/*
 * Holds a user info response: msg, code and giftNumber strings, a UserDTO with account details and
 * a list of bind entries. It mirrors the top level of LoginCallBackEntity but carries user details
 * in place of the game and cache info, and it is not Parcelable. All its members are plain getters
 * and setters over private fields.
 */
package com.hl.lib_user.bean;

import app.base.model.bean.BaseBean;

import java.util.List;

public class UserInfoBean extends BaseBean {

    private String msg;

    /**
     * code and msg are plain strings; this bean does not interpret them.
     */
    private String code;

    private String giftNumber;

    /**
     * Null until setUser is called.
     */
    private UserDTO user;

    private List<BindInfoDTO> bindInfo;

    /**
     * Returns the stored list itself, so a caller's changes reach this bean; it is null, not
     * empty, until set.
     */
    public List<BindInfoDTO> getBindInfo() {
        return bindInfo;
    }

    public String getCode() {
        return code;
    }

    public String getGiftNumber() {
        return giftNumber;
    }

    public String getMsg() {
        return msg;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setBindInfo(List<BindInfoDTO> bindInfo) {
        this.bindInfo = bindInfo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGiftNumber(String giftNumber) {
        this.giftNumber = giftNumber;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    /**
     * Account details. String fields default to null and the four int fields to 0 when they are
     * never set.
     */
    public static class UserDTO {
        private String siteUsername;

        private String regdate;

        private String username;

        private String email;

        private String sex;

        /**
         * Kept as a string, while last_change_type beside it is an int.
         */
        private String last_change_time;

        private String passport;

        /**
         * totalpoint and usepoint are ints, so an unset value reads as 0 and cannot be told apart
         * from a real 0.
         */
        private int totalpoint;

        private int last_change_type;

        private int usepoint;

        private String sitecode;

        /**
         * An int rather than a boolean; the class gives no meaning to its values.
         */
        private int isupgrade;

        public String getEmail() {
            return email;
        }

        public int getIsupgrade() {
            return isupgrade;
        }

        public String getLast_change_time() {
            return last_change_time;
        }

        public int getLast_change_type() {
            return last_change_type;
        }

        public String getPassport() {
            return passport;
        }

        public String getRegdate() {
            return regdate;
        }

        public String getSex() {
            return sex;
        }

        public String getSiteUsername() {
            return siteUsername;
        }

        public String getSitecode() {
            return sitecode;
        }

        public int getTotalpoint() {
            return totalpoint;
        }

        public int getUsepoint() {
            return usepoint;
        }

        public String getUsername() {
            return username;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIsupgrade(int isupgrade) {
            this.isupgrade = isupgrade;
        }

        public void setLast_change_time(String last_change_time) {
            this.last_change_time = last_change_time;
        }

        public void setLast_change_type(int last_change_type) {
            this.last_change_type = last_change_type;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSiteUsername(String siteUsername) {
            this.siteUsername = siteUsername;
        }

        public void setSitecode(String sitecode) {
            this.sitecode = sitecode;
        }

        public void setTotalpoint(int totalpoint) {
            this.totalpoint = totalpoint;
        }

        public void setUsepoint(int usepoint) {
            this.usepoint = usepoint;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Has the same fields as LoginCallBackEntity.BindInfoDTO but is a distinct type, so moving
     * entries between the two beans means copying each field.
     */
    public static class BindInfoDTO {
        private String bind_type;

        private String passport;

        public String getBind_type() {
            return bind_type;
        }

        public String getPassport() {
            return passport;
        }

        public void setBind_type(String bind_type) {
            this.bind_type = bind_type;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }
    }
}
