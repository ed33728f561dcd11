/*
 * Reports the package name of the app's generated resource class.
 */
package com.priravex.event;

import cn.bighead.R;

public class InstallInfo {

    /**
     * The package the app was built under: that of its resources.
     */
    public String getOriginalPackage() {
        return R.class.getPackage().getName();
    }
}
