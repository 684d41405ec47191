/*
 * Application class for the warehouse app; it adds no members to BaseApplication.
 */
package com.lornetor.android.warehousecycle;

import com.calsavik.android.lib.BaseApplication;

public class WarehouseCycle extends BaseApplication {
}
