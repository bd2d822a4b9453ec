/*
 * Serializable holder for one entry of a grouped content list; callers read and write its public
 * fields directly, and the three-argument constructor fills only the title, label and lock flag.
 */
package com.solvito.newer.tiku.bean;

import java.io.Serializable;

public class KaoBaListContentInfo implements Serializable {
	public int GroupId;  //分组ID
	public String Title;
	public int Lable;   //标签类型 1：试用、2：热销
	public int Id;
	public String BackImg;
	public int SubjectParentId;
	public String Operator;
	public String TeacherNick;
	/**
	 * Preset to a non-null string, so unlike CreateTime it is never null after construction.
	 */
	public String UpdateTime = "2022-05-10T08:55:42";
	/**
	 * Defaults to 1, so a new entry starts locked unless a value overwrites it.
	 */
	public int IsLock = 1;  //0:解锁 1：锁定
	public String CreateTime;
	public String WordText;
	public String CcId;
	public int SubjectId;
	public boolean Status;
	public int SubjectLevelId;
	public String CcSize;
	public String StartTime;

	public KaoBaListContentInfo() {

	}

	/**
	 * The IsLock parameter hides the field, hence this.IsLock; the other two names differ from
	 * their fields.
	 */
	public KaoBaListContentInfo(String title, int lable, int IsLock) {
		Title = title;
		Lable = lable;
		this.IsLock = IsLock;
	}
}
