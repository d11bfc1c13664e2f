/*
 * Holds a login response: the msg, code and giftNumber strings plus nested game, cache and bind
 * details. As a Parcelable it writes and reads only the three strings, in the same order, through
 * writeToParcel, the Parcel constructor and CREATOR. The nested objects are not carried, so a copy
 * rebuilt from a Parcel has them null.
 */
package com.hl.lib_user.bean;

import app.base.model.bean.BaseBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LoginCallBackEntity extends BaseBean implements Parcelable {
    private String msg;

    private String code;

    private String giftNumber;

    /**
     * toGameInfo, bindInfo and toCacheInfo are filled only through their setters and are dropped
     * when the entity is parcelled.
     */
    private ToGameInfoDTO toGameInfo;

    private List<BindInfoDTO> bindInfo;

    private ToCacheInfoDTO toCacheInfo;

    /**
     * The only constructor. It reads the strings in the order writeToParcel wrote them (msg, code,
     * giftNumber), so changing one order without the other shifts every value.
     */
    public LoginCallBackEntity(Parcel parcel) {
        msg = parcel.readString();
        code = parcel.readString();
        giftNumber = parcel.readString();
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this entity.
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

    public ToCacheInfoDTO getToCacheInfo() {
        return toCacheInfo;
    }

    public ToGameInfoDTO getToGameInfo() {
        return toGameInfo;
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

    public void setToCacheInfo(ToCacheInfoDTO toCacheInfo) {
        this.toCacheInfo = toCacheInfo;
    }

    public void setToGameInfo(ToGameInfoDTO toGameInfo) {
        this.toGameInfo = toGameInfo;
    }

    /**
     * Plain holder for the game-side login values; it does not implement Parcelable either.
     */
    public static class ToGameInfoDTO {
        private String ck;

        private String model;

        private String passport;

        private String sitecode;

        private String t;

        private String version;

        public String getCk() {
            return ck;
        }

        public String getModel() {
            return model;
        }

        public String getPassport() {
            return passport;
        }

        public String getSitecode() {
            return sitecode;
        }

        public String getT() {
            return t;
        }

        public String getVersion() {
            return version;
        }

        public void setCk(String ck) {
            this.ck = ck;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public void setSitecode(String sitecode) {
            this.sitecode = sitecode;
        }

        public void setT(String t) {
            this.t = t;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * A separate class from UserInfoBean.BindInfoDTO despite having the same two fields, so a list
     * of one cannot be assigned to the other.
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

    /**
     * Shares ck, passport, sitecode and t with ToGameInfoDTO, adds username and has no model or
     * version; the two types are unrelated.
     */
    public static class ToCacheInfoDTO {
        private String ck;

        private String passport;

        private String sitecode;

        private String t;

        private String username;

        public String getCk() {
            return ck;
        }

        public String getPassport() {
            return passport;
        }

        public String getSitecode() {
            return sitecode;
        }

        public String getT() {
            return t;
        }

        public String getUsername() {
            return username;
        }

        public void setCk(String ck) {
            this.ck = ck;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public void setSitecode(String sitecode) {
            this.sitecode = sitecode;
        }

        public void setT(String t) {
            this.t = t;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Returning 0 says the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; only the three strings are written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(msg);
        parcel.writeString(code);
        parcel.writeString(giftNumber);
    }

    /**
     * Android finds this public static field by its name, CREATOR, when it rebuilds the entity
     * from a Parcel.
     */
    public static final Creator<LoginCallBackEntity> CREATOR = new Creator<LoginCallBackEntity>() {
        @Override
        public LoginCallBackEntity createFromParcel(Parcel parcel) {
            return new LoginCallBackEntity(parcel);
        }

        @Override
        public LoginCallBackEntity[] newArray(int i) {
            // Every slot in the new array is null.
            return new LoginCallBackEntity[i];
        }
    };
}
