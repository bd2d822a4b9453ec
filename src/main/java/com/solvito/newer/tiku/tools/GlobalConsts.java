/*
 * Holds shared string and int constants: intent action names, intent extra keys, play-mode codes
 * and play-state codes, plus further action names grouped by prefix. A sender and a receiver that
 * match on one of these values must both use the same constant. Because static final strings and
 * primitives are compile-time constants, Java copies their values into each class that reads them.
 * A changed value therefore reaches that class only when it is rebuilt as well.
 */
package com.solvito.newer.tiku.tools;

public class GlobalConsts
{
	public static final String ACTION_PLAY = "com.solvito.gongcheng.tiku.action.PLAY";
	public static final String ACTION_STOP_SERVICE = "com.solvito.gongcheng.tiku.action.PLAY_STOP_SERVICE";
	public static final String ACTION_STOP = "com.solvito.gongcheng.tiku.action.STOP";
	public static final String ACTION_PAUSE = "com.solvito.gongcheng.tiku.action.PAUSE";
	public static final String ACTION_SEEKTO = "com.solvito.gongcheng.tiku.action.SEEKTO";
	public static final String ACTION_UPDATE_PROGRESS = "com.solvito.gongcheng.tiku.action.PLAY_UPDATE_PROGRESS";
	public static final String ACTION_CURRENT_MUSIC_CHANGED = "com.solvito.gongcheng.tiku.action.CURRENT_MUSIC_CHANGED";

	public static final String ACTION_PLAY_STATE = "com.solvito.gongcheng.tiku.action.PLAY_STATE";
	/**
	 * These extra keys are short bare names, unlike the action strings, so each only has to be
	 * unique among the extras of a single Intent.
	 */
	public static final String EXTRA_PLAY_STATE = "playState";
	public static final String EXTRA_PLAY_MODE = "playMode";
	public static final String EXTRA_CURRENT_PROGRESS = "currentProgress";
	public static final String EXTRA_CURRENT_SECONDARYPROGRESS = "secondaryProgress";
	public static final String EXTRA_PLAY_DURATION = "playduration";
	public static final String EXTRA_FROM_ANALY = "fromanaly";
	public static final String EXTRA_NEW_MEDIA = "newmedia";
	public static final String EXTRA_NEW_MEDIAPATH = "newmediapath";
	public static final String EXTRA_PLAY_STARTMILLS = "playstartmills";

	/**
	 * The play-mode codes run from 0 to 2 and the state codes from 1 to 4, so 1 and 2 occur in
	 * both sets; the extra key, not the number, tells which set a value belongs to.
	 */
	public static final int PLAY_MODE_LOOP = 0;
	public static final int PLAY_MODE_RAND = 1;
	public static final int PLAY_MODE_single = 2;

	public static final int STATE_PLAYING = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_OTHERS = 3;
	public static final int STATE_OVER = 4;

	public static final String ACTION_ACTIVITY_STARTED = "com.solvito.gongcheng.tiku.action.ACTIVITY_STARTED";
	public static final String ACTION_ACTIVITY_STOP= "com.solvito.gongcheng.tiku.action.ACTIVITY_STOP";

	/**
	 * These action strings share the same package-style prefix as the playback actions, and every
	 * action string in this class is distinct, so each receiver matches only its own action.
	 */
	public static final String ACTION_LIVE_STOP= "com.solvito.gongcheng.tiku.live.vod.stop";
	public static final String ACTION_LIVE_BEGIN = "com.solvito.gongcheng.tiku.live.vod.begin";
	public static final String ACTION_LIVE_DELETE = "com.solvito.gongcheng.tiku.live.vod.delete";
	public static final String ACTION_LIVE_ADD = "com.solvito.gongcheng.tiku.live.vod.add";
	
	public static final String ACTION_MoKao_Match = "com.solvito.gongcheng.tiku.MoKao_Match";
	

	public static final String ACTION_LIVE = "com.solvito.gongcheng.tiku.live.live";
	public static final String ACTION_LIVE_NOTIFYLIST = "com.solvito.gongcheng.tiku.live.vod.notifyWTKlist";
	public static final String ACTION_LIVE_NOTIFYLIST_SERVICE = "com.solvito.gongcheng.tiku.live.vod.notifylist.service";
	public static final String ACTION_CHAPTER_NOTIFYLIST = "com.solvito.gongcheng.tiku.chapter.folder.notifyKJlist";

}
