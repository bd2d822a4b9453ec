package com.solvito.newer.tiku.bean;

/**
 * Reply of url_GetVipToast: whether a VIP sale runs or a VIP hint is due, with their texts.
 */
public class VipToast {
    private int MsgCode;
    private boolean HasSale;
    private boolean HasToast;
    private String Title;
    private String Content;

    public int getMsgCode() {
        return MsgCode;
    }

    public boolean isHasSale() {
        return HasSale;
    }

    public boolean isHasToast() {
        return HasToast;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }
}
