/*
 * Each Builder setter returns the same builder so the app's chained calls run, and build() returns
 * an empty config; the real SDK's builder records these settings for its auth page, while here
 * none of them reach any screen.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the JVerification auth-page look (not served by any registry). The stand-in shows no
 * auth page, so the settings are accepted and not kept.
 */
public class JVerifyUIConfig {

    public static class Builder {
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setLogoHeight(int dp) { return this; }
        public Builder setLogoWidth(int dp) { return this; }
        public Builder setLogoImgPath(String drawableName) { return this; }
        public Builder setLogoOffsetY(int dp) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSize(Number sp) { return this; }
        public Builder setNumFieldOffsetY(int dp) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setSloganOffsetY(int dp) { return this; }
        public Builder setSloganTextSize(int sp) { return this; }
        public Builder setLogBtnImgPath(String drawableName) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnTextSize(int sp) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnOffsetY(int dp) { return this; }
        public Builder setLogBtnWidth(int dp) { return this; }
        public Builder setLogBtnHeight(int dp) { return this; }
        public Builder setPrivacyText(String begin, String and1, String and2, String end) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setCheckedImgPath(String drawableName) { return this; }
        public Builder setUncheckedImgPath(String drawableName) { return this; }
        public Builder enableHintToast(boolean enable, Toast toast) { return this; }
        public Builder setPrivacyCheckboxHidden(boolean hidden) { return this; }
        public Builder setPrivacyCheckboxSize(int dp) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean center) { return this; }
        public Builder setPrivacyTextSize(int sp) { return this; }
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) { return this; }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
