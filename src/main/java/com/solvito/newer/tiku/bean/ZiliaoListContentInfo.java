package com.solvito.newer.tiku.bean;

import java.io.Serializable;

/**
 * Serializable bean with public fields and no serialVersionUID, so its serialized form changes
 * with the field layout.
 */
public class ZiliaoListContentInfo implements Serializable {

	/**
	 * Id
	 **/
	public int Id;

	/**
	 * 1级分类
	 **/
	public int SubjectParentId;

	/**
	 * 2级分类
	 **/
	public int SubjectId;

	/**
	 * 3级分类
	 **/
	public int SubjectLevelId;

	/**
	 * 级别（1,2,3）
	 **/
	public int LevelType;

	/**
	 * 显示编号
	 **/
	public int OrderNumber;

	/**
	 * 标签
	 **/
	public String Tag;

	/**
	 * 短标题
	 **/
	public String ShortTitle;

	/**
	 * 中标题
	 **/
	public String LongTitle;

	/**
	 * 内容摘要
	 **/
	public String Summary;

	/**
	 * 
	 * 内容 分为富文本，文件数组 (老系统使用(富文本))
	 **/
	public String FileContent;

	/**
	 * 是否能预览
	 **/
	public boolean IsPreview;

	/**
	 * 浏览量
	 **/
	public int ViewCount;

	/**
	 * 实际浏览量
	 **/
	public int RealViewCount;

	/**
	 * 初始浏览量
	 **/
	public int InitCount;

	/**
	 * 是否免费活动
	 **/
	public boolean IsFreeActive;

	/**
	 * 价格
	 **/
	public double Price;

	/**
	 * 科目名 表示1 2 3级科目组成的
	 **/
	public String SubjectName;

	/**
	 * 表示1 2 3级科目组成的[老系统]._(老系统使用(公共))
	 **/
	public String ParentName;

	/**
	 * 操作人
	 **/
	public String Operator;

	/**
	 * 修改时间
	 **/
	public String UpdateTime;

	/**
	 * 创建时间
	 **/
	public String CreateTime;

	/**
	 * 状态
	 **/
	public boolean State;

	/**
	 * 组ID [自定义]
	 **/
	public int GroupId;


}
