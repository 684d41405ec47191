/*
 * Gson-mapped item line carrying per-stage quantities, lock and done flags, bilingual descriptions
 * and serial and expiry lists, with a toString that renders most of it back as JSON-like text.
 * Gson fills the fields from matching keys. toString is the only shown reader of the private
 * fields.
 */
package com.lornetor.android.warehousecycle.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ItemDetail {
    /**
     * The JSON key "seqItem" is read into a field named itemId.
     */
    @SerializedName("seqItem")
    public Long itemId;
    @SerializedName("itemCode")
    public String itemCode;
    /**
     * Each stage quantity has an "app"-prefixed counterpart key. All are boxed Long, so a missing
     * key leaves the field null rather than zero.
     */
    @SerializedName("uploadQuantity")
    public Long uploadQuantity;
    @SerializedName("approvalQuantity")
    public Long approvalQuantity;
    @SerializedName("loadQuantity")
    public Long loadQuantity;
    @SerializedName("appLoadQuantity")
    public Long appLoadQuantity;
    @SerializedName("auditQuantity")
    public Long auditQuantity;
    @SerializedName("appAuditQuantity")
    public Long appAuditQuantity;
    @SerializedName("shippingQuantity")
    public Long shippingQuantity;
    @SerializedName("appShippingQuantity")
    public Long appShippingQuantity;
    /**
     * "isLock" arrives as an Integer here, not a boolean.
     */
    @SerializedName("isLock")
    public Integer lockState;
    @SerializedName("itemDescAr")
    public String itemDescAr;
    @SerializedName("itemDescEn")
    public String itemDescEn;
    /**
     * Kept as a String, so it holds whatever text the JSON sends.
     */
    @SerializedName("isDone")
    public String isDone;
    /**
     * The private fields from here on are filled by Gson and read only by toString.
     */
    @SerializedName("serialList")
    private List<String> serialList;
    @SerializedName("expList")
    private List<Object> expList;
    @SerializedName("unitDescAr")
    private String unitDescAr;
    @SerializedName("unitDescEn")
    private String unitDescEn;
    @SerializedName("itemType")
    private String itemType;

    @Override
    public final String toString() {
        // Builds text by plain concatenation: string fields are wrapped in quotes as-is, and a
        // null string prints as "null" in quotes, while a null number prints as bare null. The
        // lists use their own toString, for example [A, B]. lockState and isDone are not included.
        return "{" +
                "\"seqItem\":" + itemId
                + ",\"itemCode\":\"" + itemCode + '\"'
                + ",\"uploadQuantity\":" + uploadQuantity
                + ",\"approvalQuantity\":" + approvalQuantity
                + ",\"loadQuantity\":" + loadQuantity
                + ",\"appLoadQuantity\":" + appLoadQuantity
                + ",\"auditQuantity\":" + auditQuantity
                + ",\"appAuditQuantity\":" + appAuditQuantity
                + ",\"shippingQuantity\":" + shippingQuantity
                + ",\"appShippingQuantity\":" + appShippingQuantity
                + ",\"itemDescAr\":\"" + itemDescAr + '\"'
                + ",\"itemDescEn\":\"" + itemDescEn + '\"'
                + ",\"unitDescAr\":\"" + unitDescAr + '\"'
                + ",\"unitDescEn\":\"" + unitDescEn + '\"'
                + ",\"itemType\":\"" + itemType + '\"'
                + ",\"serialList\":" + serialList
                + ",\"expList\":" + expList
                + '}';
    }


}
