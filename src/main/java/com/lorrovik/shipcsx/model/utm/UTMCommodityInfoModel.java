/*
 * Holds one commodity function entry that Jackson reads from upper-case JSON keys, ignoring
 * unknown keys, plus a checked flag. It implements Parcelable so Android components can pass it
 * between them. writeToParcel writes six strings and then one byte, and the Parcel constructor
 * reads them back in that same order. CREATOR calls that constructor when Android rebuilds objects
 * or sizes arrays.
 */
package com.lorrovik.shipcsx.model.utm;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMCommodityInfoModel extends AbstractBaseModel implements Parcelable {

    /**
     * Android finds this static field by name to rebuild instances. createFromParcel hands off to
     * the Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<UTMCommodityInfoModel> CREATOR = new Creator<UTMCommodityInfoModel>() {
        @Override
        public UTMCommodityInfoModel createFromParcel(Parcel in) {
            return new UTMCommodityInfoModel(in);
        }

        @Override
        public UTMCommodityInfoModel[] newArray(int size) {
            return new UTMCommodityInfoModel[size];
        }
    };

    @JsonProperty("COMMODITY_TYPE_C")
    private String commodityTypeC;

    @JsonProperty("FUNC_C")
    private String funcC;

    @JsonProperty("FUNC_DESC_X")
    private String funcDescrptionX;

    @JsonProperty("MODULE_C")
    private String moduleCode;

    @JsonProperty("NEED_PARMS_S")
    private String needParmsS;

    @JsonProperty("TOKEN_C")
    private String tokenCode;

    @JsonProperty("COMDTY_TP_DESC_X")
    private String commodityDescription;

    /**
     * It has no JSON name annotation, so Jackson reaches it through isChecked and setChecked under
     * the name checked. In the parcel it is packed as one byte.
     */
    private boolean checked;

    public UTMCommodityInfoModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering one side without the other
     * shifts every value; for example, funcC would receive the commodity type text.
     */
    protected UTMCommodityInfoModel(Parcel in) {
        commodityTypeC = in.readString();
        funcC = in.readString();
        funcDescrptionX = in.readString();
        moduleCode = in.readString();
        needParmsS = in.readString();
        tokenCode = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written below.
        checked = in.readByte() != 0;
    }

    public String getCommodityTypeC() {
        return commodityTypeC;
    }

    public void setCommodityTypeC(String commodityTypeC) {
        this.commodityTypeC = commodityTypeC;
    }

    public String getFuncC() {
        return funcC;
    }

    public void setFuncC(String funcC) {
        this.funcC = funcC;
    }

    public String getFuncDescrptionX() {
        return funcDescrptionX;
    }

    public void setFuncDescrptionX(String funcDescrptionX) {
        this.funcDescrptionX = funcDescrptionX;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getNeedParmsS() {
        return needParmsS;
    }

    public void setNeedParmsS(String needParmsS) {
        this.needParmsS = needParmsS;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCommodityDescription() {
        return commodityDescription;
    }

    public void setCommodityDescription(String commodityDescription) {
        this.commodityDescription = commodityDescription;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commodityTypeC);
        dest.writeString(funcC);
        dest.writeString(funcDescrptionX);
        dest.writeString(moduleCode);
        dest.writeString(needParmsS);
        dest.writeString(tokenCode);
        // A boolean travels as a byte: true becomes 1 and false becomes 0.
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
