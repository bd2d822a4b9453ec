/*
 * Holds one live course as a plain data bean. masterId and Kickout are public fields that callers
 * set and read directly. Every other field is private and is filled through its setter. Only
 * playState, playTime, teacherName and courseTitle have getters, so those four are the only
 * private values other classes can read back. No method does more than store or return a field, so
 * any check or conversion of these values has to happen in the caller.
 */
package com.solvito.tiku.live;

/**
 * One live course of the home live strip (url_GetHomeCourseList).
 */
public class LivePlayInfo {
    /**
     * Both public ints start at 0 until a caller assigns them.
     */
    public int masterId;
    public int Kickout;
    /**
     * From here on the fields can be reached only through the setters below. The ones without a
     * getter are written but cannot be read by any other class.
     */
    private boolean openWebAndroid;
    private boolean defauleShowVideo;
    private int bookingNum;
    /**
     * The two longs keep whatever number is passed in; this class applies no unit or time zone
     * conversion.
     */
    private long dataEndTime;
    private long dataStartTime;
    private String domain;
    private String joinpwd;
    private String liveUrl;
    private String number;
    /**
     * playState is one of the four private fields with a matching getter.
     */
    private int playState;
    private String playTime;
    private String subjectName;
    private String teacherName;
    private String urlPhoto;
    private int courseID;
    private String shortSlogan;
    private String teacherId;
    private String sectionId;
    private String password;
    private String courseTitle;
    private String webcastid;
    private String vodId;
    private int limitBookingNum;
    private int remainBookingNum;
    private int isShowBookingNum;
    private int isBookingJoinRoom;
    private int isBooking;
    /**
     * Stored as a double exactly as passed, with no rounding to currency precision.
     */
    private double coursePrice;
    private int qQOrWeChat;
    private int isNeedZhuLi;
    /**
     * Each setter assigns its argument unchanged: a null String or any int, including negatives,
     * is stored as is, and the boolean setters take no default.
     */
    public void setOpenWebAndroid(boolean openWebAndroid) { this.openWebAndroid = openWebAndroid; }
    public void setDefauleShowVideo(boolean defauleShowVideo) { this.defauleShowVideo = defauleShowVideo; }
    public void setBookingNum(int bookingNum) { this.bookingNum = bookingNum; }
    public void setDataEndTime(long dataEndTime) { this.dataEndTime = dataEndTime; }
    public void setDataStartTime(long dataStartTime) { this.dataStartTime = dataStartTime; }
    public void setDomain(String domain) { this.domain = domain; }
    public void setJoinpwd(String joinpwd) { this.joinpwd = joinpwd; }
    public void setLiveUrl(String liveUrl) { this.liveUrl = liveUrl; }
    public void setNumber(String number) { this.number = number; }
    public void setPlayState(int playState) { this.playState = playState; }
    /**
     * Returns 0 when setPlayState was never called, because that is the default for an int field.
     */
    public int getPlayState() { return playState; }
    public void setPlayTime(String playTime) { this.playTime = playTime; }
    /**
     * Returns null until setPlayTime has been called; the same holds for getTeacherName and
     * getCourseTitle.
     */
    public String getPlayTime() { return playTime; }
    public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public String getTeacherName() { return teacherName; }
    public void setUrlPhoto(String urlPhoto) { this.urlPhoto = urlPhoto; }
    public void setCourseID(int courseID) { this.courseID = courseID; }
    public void setShortSlogan(String shortSlogan) { this.shortSlogan = shortSlogan; }
    public void setTeacherId(String teacherId) { this.teacherId = teacherId; }
    public void setSectionId(String sectionId) { this.sectionId = sectionId; }
    public void setPassword(String password) { this.password = password; }
    public void setCourseTitle(String courseTitle) { this.courseTitle = courseTitle; }
    public String getCourseTitle() { return courseTitle; }
    public void setWebcastid(String webcastid) { this.webcastid = webcastid; }
    public void setVodId(String vodId) { this.vodId = vodId; }
    public void setLimitBookingNum(int limitBookingNum) { this.limitBookingNum = limitBookingNum; }
    public void setRemainBookingNum(int remainBookingNum) { this.remainBookingNum = remainBookingNum; }
    public void setIsShowBookingNum(int isShowBookingNum) { this.isShowBookingNum = isShowBookingNum; }
    public void setIsBookingJoinRoom(int isBookingJoinRoom) { this.isBookingJoinRoom = isBookingJoinRoom; }
    public void setIsBooking(int isBooking) { this.isBooking = isBooking; }
    public void setCoursePrice(double coursePrice) { this.coursePrice = coursePrice; }
    /**
     * The field is spelled qQOrWeChat, while the setter is named setQQOrWeChat.
     */
    public void setQQOrWeChat(int qQOrWeChat) { this.qQOrWeChat = qQOrWeChat; }
    public void setIsNeedZhuLi(int isNeedZhuLi) { this.isNeedZhuLi = isNeedZhuLi; }
}
