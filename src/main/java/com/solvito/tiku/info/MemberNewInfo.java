package com.solvito.tiku.info;

/**
 * One membership privilege, by its server-side id.
 */
public class MemberNewInfo {
    private int VipPrivilegeId;

    public int getVipPrivilegeId() {
        return VipPrivilegeId;
    }
}
