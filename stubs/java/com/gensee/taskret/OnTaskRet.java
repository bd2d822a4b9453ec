package com.gensee.taskret;

/** Stand-in for the Gensee SDK's task result callback (not served by any registry). */
public interface OnTaskRet {
    void onTaskRet(boolean ok, int err, String desc);
}
