/*
 * Holds string fields, two int fields, a string list and two lists of nested DTOs. Gson can fill
 * it through field names and the SerializedName keys on the nested classes, and Android components
 * can pass it as a Parcelable. writeToParcel and the Parcel constructor move seven fields in one
 * fixed order, and CREATOR is how the platform rebuilds an instance from a parcel. The nested DTOs
 * are Serializable holders, and each one carries its own StringDTO under the JSON key "String".
 */
package com.dorrovo.m;

import app.base.model.bean.BaseBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitDataBean extends BaseBean implements Parcelable {
    private String msg;
    private String code;
    private int gshow;
    private String kfurl;
    private String ysUrl;
    private int aumo;
    private List<BindmustinfoDTO> bindmustinfo;
    private List<BindotherinfoDTO> bindotherinfo;
    private List<String> carsk;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because Parcel values are
     * positional. Reordering or adding a field on one side alone shifts every later value. The two
     * DTO lists are not read, so they stay null on an object built here.
     */
    public InitDataBean(Parcel in) {
        msg = in.readString();
        code = in.readString();
        gshow = in.readInt();
        kfurl = in.readString();
        ysUrl = in.readString();
        aumo = in.readInt();
        // createStringArrayList pairs with writeStringList: a null carsk comes back null, and an
        // empty list comes back empty.
        carsk = in.createStringArrayList();
    }

    /**
     * Android looks up this static field, named CREATOR, to rebuild instances. newArray only
     * allocates an array of null slots.
     */
    public static final Creator<InitDataBean> CREATOR = new Creator<InitDataBean>() {
        @Override
        public InitDataBean createFromParcel(Parcel in) {
            return new InitDataBean(in);
        }

        @Override
        public InitDataBean[] newArray(int size) {
            return new InitDataBean[size];
        }
    };

    /**
     * Boxes the int field, so this never returns null, and an unset value reads as 0.
     */
    public Integer getAumo() {
        return aumo;
    }

    public List<BindmustinfoDTO> getBindmustinfo() {
        return bindmustinfo;
    }

    public List<BindotherinfoDTO> getBindotherinfo() {
        return bindotherinfo;
    }

    public List<String> getCarsk() {
        return carsk;
    }

    public String getCode() {
        return code;
    }

    public Integer getGshow() {
        return gshow;
    }

    public String getKfurl() {
        return kfurl;
    }

    public String getMsg() {
        return msg;
    }

    public String getYsUrl() {
        return ysUrl;
    }

    public void setAumo(int aumo) {
        this.aumo = aumo;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException instead of clearing the
     * value. The same holds for setGshow(Integer).
     */
    public void setAumo(Integer aumo) {
        this.aumo = aumo;
    }

    public void setBindmustinfo(List<BindmustinfoDTO> bindmustinfo) {
        this.bindmustinfo = bindmustinfo;
    }

    public void setBindotherinfo(List<BindotherinfoDTO> bindotherinfo) {
        this.bindotherinfo = bindotherinfo;
    }

    public void setCarsk(List<String> carsk) {
        this.carsk = carsk;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public void setGshow(Integer gshow) {
        this.gshow = gshow;
    }
    public void setGshow(int gshow) {
        this.gshow = gshow;
    }

    public void setKfurl(String kfurl) {
        this.kfurl = kfurl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setYsUrl(String ysUrl) {
        this.ysUrl = ysUrl;
    }

    /**
     * One entry of bindmustinfo. Gson fills each field from the JSON key named in its
     * SerializedName, and the info elements stay as raw JsonObject trees.
     */
    public static class BindmustinfoDTO implements Serializable {
        @SerializedName("info")
        private List<JsonObject> info;
        @SerializedName("params")
        private String params;
        @SerializedName("type")
        private String type;
        @SerializedName("value")
        private String value;
        @SerializedName("desc")
        private String desc;
        @SerializedName("neces")
        private Integer neces;
        /**
         * The JSON key is the literal "String", while the Java accessors are getString and
         * setString.
         */
        @SerializedName("String")
        private StringDTO stringDTO;

        public List<JsonObject> getInfo() {
            return info;
        }

        public String getParams() {
            return params;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * A boxed Integer, so a missing neces key leaves null rather than 0, and unboxing it
         * without a check throws.
         */
        public Integer getNeces() {
            return neces;
        }

        public StringDTO getString() {
            return stringDTO;
        }

        public void setInfo(List<JsonObject> info) {
            this.info = info;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setNeces(Integer neces) {
            this.neces = neces;
        }

        public void setString(StringDTO stringDTO) {
            this.stringDTO = stringDTO;
        }

        /**
         * Carries the same keys as its outer class except info and String. It is separate from
         * BindotherinfoDTO.StringDTO, so the two can't be assigned to each other even though their
         * fields match.
         */
        public static class StringDTO implements Serializable {
            @SerializedName("params")
            private String params;
            @SerializedName("type")
            private String type;
            @SerializedName("value")
            private String value;
            @SerializedName("desc")
            private String desc;
            @SerializedName("neces")
            private Integer neces;

            public String getParams() {
                return params;
            }

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public String getDesc() {
                return desc;
            }

            public Integer getNeces() {
                return neces;
            }

            public void setParams(String params) {
                this.params = params;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setNeces(Integer neces) {
                this.neces = neces;
            }
        }
    }

    /**
     * Has the same keys as BindmustinfoDTO, except that neces exists only inside its StringDTO and
     * not at this level.
     */
    public static class BindotherinfoDTO implements Serializable {
        @SerializedName("info")
        private List<JsonObject> info;
        @SerializedName("params")
        private String params;
        @SerializedName("type")
        private String type;
        @SerializedName("value")
        private String value;
        @SerializedName("desc")
        private String desc;
        /**
         * Also mapped from the JSON key "String", but this field's type is
         * BindotherinfoDTO.StringDTO.
         */
        @SerializedName("String")
        private StringDTO stringDTO;

        public List<JsonObject> getInfo() {
            return info;
        }

        public String getParams() {
            return params;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        public StringDTO getString() {
            return stringDTO;
        }

        public void setInfo(List<JsonObject> info) {
            this.info = info;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setString(StringDTO stringDTO) {
            this.stringDTO = stringDTO;
        }

        /**
         * Matches BindmustinfoDTO.StringDTO field for field, including neces, but is a distinct
         * class.
         */
        public static class StringDTO implements Serializable {
            @SerializedName("params")
            private String params;
            @SerializedName("type")
            private String type;
            @SerializedName("value")
            private String value;
            @SerializedName("desc")
            private String desc;
            @SerializedName("neces")
            private Integer neces;

            public String getParams() {
                return params;
            }

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public String getDesc() {
                return desc;
            }

            public Integer getNeces() {
                return neces;
            }

            public void setParams(String params) {
                this.params = params;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setNeces(Integer neces) {
                this.neces = neces;
            }
        }
    }

    /**
     * Zero tells the platform that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here has a matching read in the Parcel constructor, in the same order: msg, code,
     * gshow, kfurl, ysUrl, aumo, carsk.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeString(code);
        // gshow and aumo are primitive ints, so they always write a value, and one never set is
        // written as 0.
        dest.writeInt(gshow);
        dest.writeString(kfurl);
        dest.writeString(ysUrl);
        dest.writeInt(aumo);
        dest.writeStringList(carsk);
    }
}
