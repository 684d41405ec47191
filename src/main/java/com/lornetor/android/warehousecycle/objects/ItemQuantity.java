/*
 * Gson-mapped quantity record for one item, keyed by branch, year code, type, sequence and item
 * sequence, together with a status string and the quantity itself.
 */
package com.lornetor.android.warehousecycle.objects;

import com.google.gson.annotations.SerializedName;

public final class ItemQuantity {

    @SerializedName("branch")
    public Long branch;
    @SerializedName("yearCode")
    public Integer yearCode;
    @SerializedName("type")
    public String type;
    @SerializedName("status")
    public String status;
    @SerializedName("itemCode")
    public String itemCode;
    @SerializedName("seq")
    public Long seq;
    @SerializedName("quantity")
    public Long quantity;
    /**
     * Same JSON key that ItemDetail maps into itemId.
     */
    @SerializedName("seqItem")
    public Long seqItem;
}
