package com.solvito.newer.tiku.bean;

import java.util.List;

/**
 * The user's membership in the current subject: level, remaining days and the subject's level
 * configs (ExamApplication.VipPrivilege).
 */
public class VipPrivilegeInfo {
    private boolean HasSubjectConfig;
    private int UserVipLevel;
    private int RemainDays;
    private VipSubjectConfig VipSubjectConfig;
    private NewRegisteredUserConfig NewRegisteredUserConfig;
    private int ShowCount;
    private int LimitCountDown;
    /** "yyyy-MM-dd'T'HH:mm:ss" */
    private String ExpireTime;

    public String getExpireTime() {
        return ExpireTime;
    }

    public boolean getHasSubjectConfig() {
        return HasSubjectConfig;
    }

    public int getUserVipLevel() {
        return UserVipLevel;
    }

    public int getRemainDays() {
        return RemainDays;
    }

    public VipSubjectConfig getVipSubjectConfig() {
        return VipSubjectConfig;
    }

    public static class VipSubjectConfig {
        private List<VipNewInfo> Configs;

        public List<VipNewInfo> getConfigs() {
            return Configs;
        }
    }

    /** The new user's offer (study tab corner badge); null for other users. */
    public NewRegisteredUserConfig getNewRegisteredUserConfig() {
        return NewRegisteredUserConfig;
    }

    /** How many users opened membership (study tab VIP card). */
    public int getShowCount() {
        return ShowCount;
    }

    /** Seconds left of the new user's membership price, 0 when none. */
    public int getLimitCountDown() {
        return LimitCountDown;
    }

    public static class NewRegisteredUserConfig {
        private int NoticeId;
        private int NewUserCountdownSecond;
        private String IconUrl;

        public int getNoticeId() {
            return NoticeId;
        }

        public int getNewUserCountdownSecond() {
            return NewUserCountdownSecond;
        }

        public String getIconUrl() {
            return IconUrl;
        }
    }
}
