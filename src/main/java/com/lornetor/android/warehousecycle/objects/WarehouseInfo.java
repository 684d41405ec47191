/*
 * Gson-mapped location record with a code and bilingual names, plus the linked warehouse's code
 * and bilingual names and a driver's bilingual names.
 */
package com.lornetor.android.warehousecycle.objects;

import com.google.gson.annotations.SerializedName;

public final class WarehouseInfo {

    @SerializedName("code")
    public Long code;
    @SerializedName("nameEn")
    public String nameEn;
    @SerializedName("nameAr")
    public String nameAr;
    /**
     * Separate from code, so a record carries two distinct identifiers.
     */
    @SerializedName("warehouseCode")
    public Long warehouseCode;
    @SerializedName("warehouseNameAr")
    public String warehouseNameAr;
    @SerializedName("warehouseNameEn")
    public String warehouseNameEn;
    @SerializedName("driverNameAr")
    public String driverNameAr;
    @SerializedName("driverNameEn")
    public String driverNameEn;

}
