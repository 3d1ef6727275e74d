/*
 * Builds one ETA display rule from JSON. The VALUE number picks a date format by ETAValueType
 * code, and the KEY text gives up to two numeric bounds and a comparison kind. The derived fields
 * stay null or -1 until their key has been parsed.
 */
package com.lorrovik.shipcsx.model.utm.etaformatter;

import android.util.Log;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ETARuleModel extends AbstractBaseModel {

    private ETAValueType valueType;
    private ETACompareType compareType;
    /**
     * -1 marks a bound that has not yet been found in the key.
     */
    private int value1 = -1, value2 = -1;

    @JsonProperty("6")
    private long serverTimeMillies;

    public long getServerTimeMillies() {
        return serverTimeMillies;
    }

    public void setServerTimeMillies(long serverTimeMillies) {
        this.serverTimeMillies = serverTimeMillies;
    }

    @JsonSetter("VALUE")
    public void setValue(int value) {
        // An unknown code, such as 4, leaves valueType unchanged, which is null if it was never
        // set.
        for (ETAValueType type : ETAValueType.values()) {
            if (type.getCode() == value) {
                this.valueType = type;
                return;
            }
        }
    }

    @JsonSetter("KEY")
    public void setKey(String key) {
        if (!CommonUtils.isAllNullOrEmpty(key)) {
            try {
                Pattern p = Pattern.compile("([0-9]+)+");
                Matcher m = p.matcher(key);
                // Each match is a run of digits. The first fills value1 and every later one
                // overwrites value2, so ">24<48" gives 24 and 48.
                while (m.find()) {
                    if (value1 == -1) {
                        value1 = Integer.valueOf(m.group(0));
                    } else {
                        value2 = Integer.valueOf(m.group(0));
                    }
                }
                // The checks run in this order, so a key holding both "<=" and ">=" counts as
                // LESS_EQUAL. A key with no operator leaves compareType null.
                if (key.contains("<=")) {
                    compareType = ETACompareType.LESS_EQUAL;
                } else if (key.contains(">=")) {
                    compareType = ETACompareType.GREATER_EQUAL;
                } else if (key.contains(">") && key.contains("<")) {
                    compareType = ETACompareType.BETWEEN;
                }
            } catch (Exception e) {
                // A digit run too large for an int makes Integer.valueOf throw. The error is
                // logged and the values already parsed are kept.
                Log.e("Failed while parsing key", key + " :" + e);
            }
        }
    }

    public ETAValueType getValueType() {
        return valueType;
    }

    public ETACompareType getCompareType() {
        return compareType;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }
}
