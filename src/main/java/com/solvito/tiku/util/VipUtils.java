/*
 * Answers membership questions from the global ExamApplication.VipPrivilege object: which member
 * level first lists a privilege id, and whether the signed-in user's level and remaining days
 * cover it. It also supplies display names for levels. Member levels are 1, 2, 4 and 8, so a
 * higher tier is also a larger number and levels can be compared with >=. The lookups that read
 * VipPrivilege return 0 or false when it is null. subList and subList1 split one privilege list by
 * whether each id also appears in another list.
 */
package com.solvito.tiku.util;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.VipNewInfo;
import com.solvito.tiku.info.MemberNewInfo;

import java.util.ArrayList;
import java.util.List;

public class VipUtils {
    // 会员等级：轻享、功勋、超级、万能
    public static final int MEMBER_1 = 1;
    public static final int MEMBER_2 = 2;
    public static final int MEMBER_3 = 4;
    public static final int MEMBER_4 = 8;

    /**
     * Privilege ids, compared with getVipPrivilegeId of the loaded config entries; they are a
     * separate number space from the member levels above.
     */
    public static final int VideoParsing = 1;
    public static final int LivePlayback = 2;
    public static final int Unlock = 4;
    public static final int PurchaseDiscount = 3;

    public static final int MockParsingFree = 6;
    public static final int MockMakeUpExam = 7;
    public static final int NoAd = 5;
    //专属名师
    public static final int ExclusiveTeacher = 17;
    //顶部信息
    public static final int TopInfo = 18;
    //我的考试章节自测
    public static final int Chapter = 19;
    //教材精编
    public static final int JiaoCaiJingBian = 42;
    //卡霸
    public static final int KaoBa = 41;
    //教材强化
    public static final int JiaoCaiQiangHua = 20;
    public static final int Last3 = 21;
    public static final int HighFreq = 22;
    //学习计划
    public static final int StudyPlan = 16;
    public static final int TFMJ = 15;
    public static final int YHJF = 14;
    public static final int MSMY = 13;
    public static final int GWTX = 43;
    public static final int DaYin = 27;
    public static final int ZiLiaoFree = 28;
    public static final int TGBS = 23;



    public static final int VipVideo = 10;
    public static final int VipWeeklyReport = 11;
    public static final int VipInfo = 12;
    public static final int VipClock = 8;
    public static final int VipClock2 = 8822;
    public static final int VipExcellentCourses = 9;

    public static boolean HasSubjectConfig() {
        return ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getHasSubjectConfig();
    }

    /**
     * Walks the configs in list order and returns the level id of the first config whose privilege
     * list contains VipPri; if none does, or VipPrivilege is null, it returns 0. For example,
     * configs [level 1: ids 5, 6] and [level 2: ids 17] give 2 for ExclusiveTeacher (17) and 0 for
     * an id listed nowhere.
     */
    public static int getVipLevelByPrivilege(int VipPri) {
        int Level = 0;
        if (ExamApplication.VipPrivilege != null) {
            List<VipNewInfo> vipNewInfos = ExamApplication.VipPrivilege.getVipSubjectConfig().getConfigs();
            // 轻享会员:1;功勋会员:2;超级会员:4;万能会员:8
            for (int i = 0; i < vipNewInfos.size(); i++) {//获取会员等级
                List<MemberNewInfo> mInfos = vipNewInfos.get(i).getPris();
                for (int j = 0; j < mInfos.size(); j++) {//获取某会员等级的权限
                    if (mInfos.get(j).getVipPrivilegeId() == VipPri) {//获取权限id
                        Level = vipNewInfos.get(i).getLevelId();
                        break;
                    }
                }

                // A config whose level id is 0 counts as no match, so the search goes on to the
                // next config.
                if (Level != 0) {
                    return Level;
                }
            }
        }
        return Level;
    }

    /**
     * Any level other than 2, 4 or 8, including 0, gets the lowest tier name.
     */
    public static String getPrivilegeName(int VipLevel) {
        String str;
        switch (VipLevel) {
            case 1:
                str = "轻享会员";
                break;
            case 2:
                str = "功勋会员";
                break;
            case 4:
                str = "超级会员";
                break;
            case 8:
                str = "万能会员";
                break;
            default:
                str = "轻享会员";
                break;
        }

        return str;
    }

    public static String getPrivilegeName1(int VipLevel) {
        String str;
        switch (VipLevel) {
            case 1:
                str = "轻享";
                break;
            case 2:
                str = "功勋";
                break;
            case 4:
                str = "超级";
                break;
            case 8:
                str = "万能";
                break;
            default:
                str = "轻享";
                break;
        }

        return str;
    }

    //判断登陆用户是否限免
    public static boolean hasPrivilege(int vipPri) {
        // True only when the subject config is enabled, some level lists the privilege, the user's
        // level is at least that level, and remaining days are not negative. For example, a
        // required level of 2 with user level 4 and 0 days left passes. The && chain stops at
        // HasSubjectConfig when VipPrivilege is null, so the later dereferences are not reached.
        return HasSubjectConfig() && getVipLevelByPrivilege(vipPri) > 0
                && ExamApplication.VipPrivilege.getUserVipLevel() >= getVipLevelByPrivilege(vipPri)
                && ExamApplication.VipPrivilege.getRemainDays() >= 0;

    }

    /**
     * Returns, in list2 order, each entry of list2 whose privilege id appears nowhere in list1;
     * duplicates in list2 are each kept.
     */
    public static List<MemberNewInfo> subList(List<MemberNewInfo> list1, List<MemberNewInfo> list2) {
        List<MemberNewInfo> list = new ArrayList<>();
        for (int i = 0; i < list2.size(); i++) {
            MemberNewInfo m = list2.get(i);
            boolean has = false;
            for (int j = 0; j < list1.size(); j++) {
                if ((m.getVipPrivilegeId() == (list1.get(j).getVipPrivilegeId()))) {
                    has = true;
                }
            }
            if (!has) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * The complement of subList: the entries of list2 whose privilege id does appear in list1,
     * again in list2 order.
     */
    public static List<MemberNewInfo> subList1(List<MemberNewInfo> list1, List<MemberNewInfo> list2) {
        List<MemberNewInfo> list = new ArrayList<>();
        for (int i = 0; i < list2.size(); i++) {
            MemberNewInfo m = list2.get(i);
            boolean has = false;
            for (int j = 0; j < list1.size(); j++) {
                if ((m.getVipPrivilegeId() == (list1.get(j).getVipPrivilegeId()))) {
                    has = true;
                }
            }
            if (has) {
                list.add(m);
            }
        }
        return list;
    }
}
