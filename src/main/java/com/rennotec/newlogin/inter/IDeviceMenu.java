/*
 * Single callback onItemClic receiving a DataEntity from the caller.
 */
package com.rennotec.newlogin.inter;

import com.rennotec.newlogin.entity.DataEntity;

public interface IDeviceMenu {
    void onItemClic(DataEntity message);
}
