/*
 * Single callback setResId receiving a GetNoPassBean from the caller.
 */
package com.rennotec.newlogin.inter;

import com.rennotec.newlogin.entity.GetNoPassBean;

public interface NoPassResItemClick {
    void setResId(GetNoPassBean message);
}
