/*
 * VipUtils reads membership from the static ExamApplication.VipPrivilege. member fills that field
 * from Gson JSON with two level configs, and clear resets it after each test. Tests also call
 * clear partway through to check the null case. The tests cover the lowest level granting a
 * privilege, privilege checks by level and days left, fallback level names, and splitting
 * privilege lists by id.
 */
package com.solvito.tiku.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.VipPrivilegeInfo;
import com.solvito.tiku.info.MemberNewInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipUtilsTest {
    private static final Gson GSON = new Gson();

    private static void member(int level, int remainDays) {
        // Level 2 grants 3 and 14; level 4 grants 14 and 41 (14 is first granted by level 2).
        ExamApplication.VipPrivilege = GSON.fromJson("{HasSubjectConfig:true,UserVipLevel:" + level
                + ",RemainDays:" + remainDays + ",VipSubjectConfig:{Configs:["
                + "{LevelId:2,Pris:[{VipPrivilegeId:3},{VipPrivilegeId:14}]},"
                + "{LevelId:4,Pris:[{VipPrivilegeId:14},{VipPrivilegeId:41}]}]}}", VipPrivilegeInfo.class);
    }

    @After
    public void clear() {
        ExamApplication.VipPrivilege = null;
    }

    @Test
    public void levelIsTheFirstConfigThatGrantsThePrivilege() {
        member(2, 10);
        assertEquals(2, VipUtils.getVipLevelByPrivilege(VipUtils.YHJF));
        assertEquals(4, VipUtils.getVipLevelByPrivilege(VipUtils.KaoBa));
        // A privilege that neither config grants gives level 0. With VipPrivilege null, every
        // lookup also gives 0.
        assertEquals(0, VipUtils.getVipLevelByPrivilege(VipUtils.GWTX));
        clear();
        assertEquals(0, VipUtils.getVipLevelByPrivilege(VipUtils.YHJF));
    }

    @Test
    public void privilegeNeedsAHighEnoughLevelAndDaysLeft() {
        // Zero remaining days still counts as active. At level 2 the member lacks KaoBa, which
        // level 4 grants first.
        member(2, 0);
        assertTrue(VipUtils.hasPrivilege(VipUtils.PurchaseDiscount));
        assertFalse(VipUtils.hasPrivilege(VipUtils.KaoBa));
        assertFalse(VipUtils.hasPrivilege(VipUtils.GWTX));
        // Level 8 with -1 days left fails even a privilege held at level 2, so the days left are
        // checked as well as the level.
        member(8, -1);
        assertFalse(VipUtils.hasPrivilege(VipUtils.PurchaseDiscount));
        clear();
        assertFalse(VipUtils.hasPrivilege(VipUtils.PurchaseDiscount));
    }

    @Test
    public void levelNamesFallBackToTheLowestTier() {
        // Level 0 and level 3 fall back to the lowest tier's name in both name methods.
        assertEquals("超级会员", VipUtils.getPrivilegeName(VipUtils.MEMBER_3));
        assertEquals("轻享会员", VipUtils.getPrivilegeName(0));
        assertEquals("万能", VipUtils.getPrivilegeName1(VipUtils.MEMBER_4));
        assertEquals("轻享", VipUtils.getPrivilegeName1(3));
    }

    @Test
    public void subListsSplitByPrivilegeId() {
        List<MemberNewInfo> owned = GSON.fromJson("[{VipPrivilegeId:3}]", new TypeToken<List<MemberNewInfo>>() {}.getType());
        List<MemberNewInfo> all = GSON.fromJson("[{VipPrivilegeId:14},{VipPrivilegeId:3},{VipPrivilegeId:14}]",
                new TypeToken<List<MemberNewInfo>>() {}.getType());
        // subList keeps the entries of all whose id is missing from owned, in order and with
        // duplicates, here both 14s. subList1 keeps the entries present in owned, here the single
        // 3.
        List<MemberNewInfo> missing = VipUtils.subList(owned, all);
        assertEquals(2, missing.size());
        assertEquals(14, missing.get(1).getVipPrivilegeId());
        List<MemberNewInfo> had = VipUtils.subList1(owned, all);
        assertEquals(1, had.size());
        assertEquals(3, had.get(0).getVipPrivilegeId());
    }
}
