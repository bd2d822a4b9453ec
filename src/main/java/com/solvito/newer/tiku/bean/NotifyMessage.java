/*
 * Mutable bean for one notice: subject, type, text, display limits, creator and state, plus two
 * fields whose own comments mark them as the last click and a local click count. Every field is
 * private and reached through a plain getter and setter pair that stores the value as given, with
 * no checks or conversion. No method here links the fields to each other, so nothing compares
 * localTapCount with DisplayMaxCount or applies DisplayInterval; any such rule must sit with the
 * caller. toString prints every field for logging.
 */
package com.solvito.newer.tiku.bean;

public class NotifyMessage {
    private int Id;
    private int SubjectParentId;
	private String SubjectParentName;//学科名称
	private String NoticeTypeName;//类型名称
	private String NoticeName;//消息名称
	private String MsgName;//消息内容
	/**
	 * Numeric type code; NoticeTypeName carries its text, but no mapping between the two is kept
	 * here.
	 */
	private int NoticeType;
	private int NoticeId; //消息ID
	/**
	 * Stored as given; zero or negative values are not rejected.
	 */
	private int DisplayMaxCount; //最大显示次数
	private int DisplayInterval;//间隔时间
	private String CreateTime;//创建时间
	private String Creator;//创建人
	private boolean State;//状态
	/**
	 * Starts false; only setLastLaunchClick changes it.
	 */
	private boolean lastLaunchClick;//最后一次点击
	/**
	 * Starts at 0 and changes only through setLocalTapCount; there is no increment helper, so
	 * callers must read, add and write back.
	 */
	private int localTapCount;//本地点击次数
	/**
	 * Separate from NoticeId and Id; each of the three ids is set on its own.
	 */
	private int MinAppNoticeId;//对应小程序跳转活动的ID

	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	
	public int getSubjectParentId() {
		return SubjectParentId;
	}
	public void setSubjectParentId(int subjectParentId) {
		SubjectParentId = subjectParentId;
	}
	public String getSubjectParentName() {
		return SubjectParentName;
	}
	public void setSubjectParentName(String subjectParentName) {
		SubjectParentName = subjectParentName;
	}
	public String getNoticeTypeName() {
		return NoticeTypeName;
	}
	public void setNoticeTypeName(String noticeTypeName) {
		NoticeTypeName = noticeTypeName;
	}
	public String getNoticeName() {
		return NoticeName;
	}
	public void setNoticeName(String noticeName) {
		NoticeName = noticeName;
	}
	public String getMsgName() {
		return MsgName;
	}
	public void setMsgName(String msgName) {
		MsgName = msgName;
	}
	public int getNoticeType() {
		return NoticeType;
	}
	public void setNoticeType(int noticeType) {
		NoticeType = noticeType;
	}
	public int getNoticeId() {
		return NoticeId;
	}
	public void setNoticeId(int noticeId) {
		NoticeId = noticeId;
	}
	public int getDisplayMaxCount() {
		return DisplayMaxCount;
	}
	public void setDisplayMaxCount(int displayMaxCount) {
		DisplayMaxCount = displayMaxCount;
	}
	public int getDisplayInterval() {
		return DisplayInterval;
	}
	public void setDisplayInterval(int displayInterval) {
		DisplayInterval = displayInterval;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getCreator() {
		return Creator;
	}
	public void setCreator(String creator) {
		Creator = creator;
	}
	/**
	 * The boolean getter uses the "is" prefix, while the JumpMinApp getter below uses "get".
	 */
	public boolean isState() {
		return State;
	}
	public void setState(boolean state) {
		State = state;
	}

	public int getLocalTapCount() {
		return localTapCount;
	}

	public void setLocalTapCount(int localTapCount) {
		this.localTapCount = localTapCount;
	}

	public boolean isLastLaunchClick() {
		return lastLaunchClick;
	}

	public void setLastLaunchClick(boolean lastLaunchClick) {
		this.lastLaunchClick = lastLaunchClick;
	}

	public int getMinAppNoticeId() {
		return MinAppNoticeId;
	}

	public void setMinAppNoticeId(int minAppNoticeId) {
		MinAppNoticeId = minAppNoticeId;
	}

	/**
	 * Accessors come before the field they use; Java allows members in any order within a class.
	 */
	public void setJumpMinApp(boolean jumpMinApp) {
		JumpMinApp = jumpMinApp;
	}

	public boolean getJumpMinApp() {
		return JumpMinApp;
	}

	private boolean JumpMinApp;

	/**
	 * Kept apart from NoticeName and MsgName; setting one does not touch the others.
	 */
	private String NoticeTitle;

	public String getNoticeTitle() {
		return NoticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		NoticeTitle = noticeTitle;
	}

	/**
	 * Most string fields are wrapped in single quotes, so an empty value reads as '' instead of
	 * vanishing, and a null one prints as 'null'.
	 */
	@Override
	public String toString() {
		return "NotifyMessage{" +
				"Id=" + Id +
				", SubjectParentId=" + SubjectParentId +
				", SubjectParentName='" + SubjectParentName + '\'' +
				", NoticeTypeName='" + NoticeTypeName + '\'' +
				", NoticeName='" + NoticeName + '\'' +
				", MsgName='" + MsgName + '\'' +
				", NoticeType=" + NoticeType +
				", NoticeId=" + NoticeId +
				", DisplayMaxCount=" + DisplayMaxCount +
				", DisplayInterval=" + DisplayInterval +
				", CreateTime='" + CreateTime + '\'' +
				", Creator='" + Creator + '\'' +
				", State=" + State +
				", lastLaunchClick=" + lastLaunchClick +
				", localTapCount=" + localTapCount +
				", MinAppNoticeId=" + MinAppNoticeId +
				", JumpMinApp=" + JumpMinApp +
				", NoticeTitle=" + NoticeTitle +
				'}';
	}
}
