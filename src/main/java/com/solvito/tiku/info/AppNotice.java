package com.solvito.tiku.info;

import java.io.Serializable;

/**
 * A notice handed to NotificationInfoActivity under the extra "msg".
 */
public class AppNotice implements Serializable {
    public int ID;
    public int SubjectParentId;
    public int type;
    public String MsgName;
}
