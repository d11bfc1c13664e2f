/*
 * Holds a Gson-mapped response for the bind screen: a code and msg pair, the scalar settings
 * gshow, aumo and ysUrl, and two lists of field descriptors, bindmustinfo and bindotherinfo. Each
 * descriptor carries type, desc, value and params strings, a list of raw JsonObject entries under
 * info, and a nested StringDTO read from a JSON key literally named "String". The two descriptor
 * classes share their fields except that only BindmustinfoDTO maps neces at its own level. Gson
 * fills the fields through the SerializedName keys, not the Java field names.
 */
package com.hl.ui.bind.m;

import app.base.model.bean.BaseBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BindDataBean extends BaseBean implements Parcelable{

    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    /**
     * Boxed Integer, so a missing key leaves null rather than 0; unboxing it into an int then
     * throws NullPointerException.
     */
    @SerializedName("gshow")
    private Integer gshow;
    /**
     * Same null-when-absent rule as gshow.
     */
    @SerializedName("aumo")
    private Integer aumo;
    @SerializedName("ysUrl")
    private String ysUrl;
    /**
     * Gson keeps the JSON array order; the list is null, not empty, when the key is missing from
     * the response.
     */
    @SerializedName("bindmustinfo")
    private List<BindmustinfoDTO> bindmustinfo;
    /**
     * Same ordering and null-when-absent rule as bindmustinfo.
     */
    @SerializedName("bindotherinfo")
    private List<BindotherinfoDTO> bindotherinfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getGshow() {
        return gshow;
    }

    public void setGshow(Integer gshow) {
        this.gshow = gshow;
    }

    public Integer getAumo() {
        return aumo;
    }

    public void setAumo(Integer aumo) {
        this.aumo = aumo;
    }

    public String getYsUrl() {
        return ysUrl;
    }

    public void setYsUrl(String ysUrl) {
        this.ysUrl = ysUrl;
    }

    public List<BindmustinfoDTO> getBindmustinfo() {
        return bindmustinfo;
    }

    public void setBindmustinfo(List<BindmustinfoDTO> bindmustinfo) {
        this.bindmustinfo = bindmustinfo;
    }

    public List<BindotherinfoDTO> getBindotherinfo() {
        return bindotherinfo;
    }

    public void setBindotherinfo(List<BindotherinfoDTO> bindotherinfo) {
        this.bindotherinfo = bindotherinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * One entry of the bindmustinfo array; a response element's keys are matched to the annotated
     * fields, and unknown keys are ignored by Gson.
     */
    public static class BindmustinfoDTO implements Serializable {

        @SerializedName("type")
        private String type;
        @SerializedName("desc")
        private String desc;
        /**
         * The JSON key is the literal word "String". The field is named stringDTO and its
         * accessors getString and setString, so only the annotation ties them to the JSON.
         */
        @SerializedName("String")
        private StringDTO stringDTO;
        /**
         * Entries stay as raw JsonObject trees, so their keys are not mapped to fields here and
         * must be read by whoever consumes the list.
         */
        @SerializedName("info")
        private List<JsonObject> info;
        @SerializedName("value")
        private String value;

        @SerializedName("params")
        private String params;

        /**
         * Present only in this descriptor class and in both StringDTO classes; an absent key
         * leaves null, which is distinct from an explicit 0.
         */
        @SerializedName("neces")
        private Integer neces;

        public Integer getNeces() {
            return neces;
        }

        public void setNeces(Integer neces) {
            this.neces = neces;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public StringDTO getString() {
            return stringDTO;
        }

        public void setString(StringDTO stringDTO) {
            this.stringDTO = stringDTO;
        }

        public List<JsonObject> getInfo() {
            return info;
        }

        public void setInfo(List<JsonObject> info) {
            this.info = info;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * The value under the "String" key. It has the outer descriptor's scalar keys but no info
         * list and no further "String" key, so nesting stops at this level.
         */
        public static class StringDTO implements Serializable {

            @SerializedName("type")
            private String type;
            @SerializedName("desc")
            private String desc;
            @SerializedName("value")
            private String value;
            @SerializedName("neces")
            private Integer neces;
            @SerializedName("params")
            private String params;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public Integer getNeces() {
                return neces;
            }

            public void setNeces(Integer neces) {
                this.neces = neces;
            }

            public String getParams() {
                return params;
            }

            public void setParams(String params) {
                this.params = params;
            }
        }
    }

    /**
     * One entry of the bindotherinfo array. It has the same fields as BindmustinfoDTO except
     * neces, so a neces key at this level is ignored, while its StringDTO still maps one.
     */
    public static class BindotherinfoDTO implements Serializable {

        @SerializedName("type")
        private String type;
        @SerializedName("desc")
        private String desc;
        @SerializedName("String")
        private StringDTO stringDTO;
        @SerializedName("info")
        private List<JsonObject> info;
        @SerializedName("value")
        private String value;

        @SerializedName("params")
        private String params;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public StringDTO getString() {
            return stringDTO;
        }

        public void setString(StringDTO stringDTO) {
            this.stringDTO = stringDTO;
        }

        public List<JsonObject> getInfo() {
            return info;
        }

        public void setInfo(List<JsonObject> info) {
            this.info = info;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        /**
         * A separate class from BindmustinfoDTO.StringDTO with identical fields, so an instance of
         * one cannot be assigned to the other's type.
         */
        public static class StringDTO implements Serializable {

            @SerializedName("type")
            private String type;
            @SerializedName("desc")
            private String desc;
            @SerializedName("value")
            private String value;
            @SerializedName("neces")
            private Integer neces;
            @SerializedName("params")
            private String params;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public Integer getNeces() {
                return neces;
            }

            public void setNeces(Integer neces) {
                this.neces = neces;
            }

            public String getParams() {
                return params;
            }

            public void setParams(String params) {
                this.params = params;
            }
        }
    }
}
