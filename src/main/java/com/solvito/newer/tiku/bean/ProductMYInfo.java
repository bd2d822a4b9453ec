/*
 * Serializable bean for one product with its subject, sell price and coupon price; the fields are
 * private behind plain accessors, except the public isSelect flag, which callers toggle directly.
 */
package com.solvito.newer.tiku.bean;

import java.io.Serializable;

public class ProductMYInfo implements Serializable {
	private int ProductId;
	private int SubjectId;
	private String SubjectName;
	/**
	 * Both prices are doubles stored as given; no relation between sell and coupon price is
	 * enforced here.
	 */
	private double SellPrice;
	private double CouponPrice;
	private int SubjectParentId;
	/**
	 * Public with no accessor; starts false for each new instance.
	 */
	public boolean isSelect;

	public int getSubjectParentId() {
		return SubjectParentId;
	}
	public void setSubjectParentId(int subjectParentId) {
		SubjectParentId = subjectParentId;
	}
	public void setProductId(int ProductId) {
		this.ProductId = ProductId;
	}
	public int getProductId() {
		return ProductId;
	}
	public void setSubjectId(int SubjectId) {
		this.SubjectId = SubjectId;
	}
	public int getSubjectId() {
		return SubjectId;
	}
	public void setSubjectName(String SubjectName) {
		this.SubjectName = SubjectName;
	}
	public String getSubjectName() {
		return SubjectName;
	}
	public void setSellPrice(double SellPrice) {
		this.SellPrice = SellPrice;
	}
	public double getSellPrice() {
		return SellPrice;
	}
	public void setCouponPrice(double CouponPrice) {
		this.CouponPrice = CouponPrice;
	}
	public double getCouponPrice() {
		return CouponPrice;
	}
}
