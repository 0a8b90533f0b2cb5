/*
 * Single no-argument callback updata, a bare signal carrying no data.
 */
package com.rennotec.newlogin.inter;

public interface IUpdata {
    void updata();
}
