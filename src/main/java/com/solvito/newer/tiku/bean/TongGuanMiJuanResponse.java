/*
 * Serializable response bean for one paper product page, holding purchase and sale flags, names,
 * review stats, banners, products, teachers, services, a sale block, top reviews, share text and
 * an expiry time. It extends Response and declares Cloneable without overriding clone in this
 * class. Every field is private behind plain accessors that store values as given, including list
 * references. The two inner classes, SaleInfo and ServiceItem, are non-static, so each instance is
 * tied to an enclosing response.
 */
package com.solvito.newer.tiku.bean;

import java.io.Serializable;
import java.util.List;

public class TongGuanMiJuanResponse extends Response implements Cloneable,
        Serializable {
    /**
     * An explicit version id keeps it from being computed from the class structure, so serialized
     * forms stay matched while this value is unchanged.
     */
    private static final long serialVersionUID = -5986437513238430027L;

    /**
     * Its accessors are isBuy and setBuy, which drop the "Is" that the field name carries.
     */
    private boolean IsBuy;// 是否购买
    private boolean IsSale;// 是否特卖
    private int TongGuanMiJuanId;// 通关密卷 id
    private int EvaluationCount;// 评论数
    private String TongGuanMiJuanName;// 通关密卷名称

    /**
     * Held as ready-made display text, as in the example in its comment; GoodEvaluationRatio is
     * also a string, and neither is parsed here.
     */
    private String EvalStr;// "好评度：95.45%"
    private String GoodEvaluationRatio;
    private List<String> TongGuanMiJuanDetail;
    private String TongGuanMiJuanShortName;// 通关密卷短名称

    private List<String> BannerList;
    /**
     * Each entry is a ProductMYInfo whose public isSelect flag callers can toggle in place.
     */
    private List<ProductMYInfo> ProductList;
    private List<MiJuanTeacher> Teachers;
    private List<ServiceItem> ServiceList;// 所有服务

    /**
     * The field shares its name with the nested class: the simple name means this field where a
     * value is expected, as in toString, and the nested class where a type is expected.
     */
    private SaleInfo SaleInfo;

    private List<Evaluation> TopEvaluation;

    private String ShareDesc;
    private String ShareTitle;
    /**
     * ProductCount and LastCount are independent ints; no code here keeps one at or below the
     * other.
     */
    private int ProductCount;
    private int LastCount;
    private String PromotionImg;

    // 课程原价
    private double NormalPrice;

    /**
     * Kept as text; nothing here parses or compares it.
     */
    private String ExpireTime; // 到期时间

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getProductList.
     */
    public void setProductList(List<ProductMYInfo> ProductList) {
        this.ProductList = ProductList;
    }

    public List<ProductMYInfo> getProductList() {
        return ProductList;
    }

    public List<MiJuanTeacher> getTeachers() {
        return Teachers;
    }

    public void setTeachers(List<MiJuanTeacher> teachers) {
        Teachers = teachers;
    }

    public boolean isBuy() {
        return IsBuy;
    }

    public void setBuy(boolean isBuy) {
        IsBuy = isBuy;
    }

    public boolean isSale() {
        return IsSale;
    }

    public void setSale(boolean isSale) {
        IsSale = isSale;
    }

    public int getTongGuanMiJuanId() {
        return TongGuanMiJuanId;
    }

    public void setTongGuanMiJuanId(int tongGuanMiJuanId) {
        TongGuanMiJuanId = tongGuanMiJuanId;
    }

    public int getEvaluationCount() {
        return EvaluationCount;
    }

    public void setEvaluationCount(int evaluationCount) {
        EvaluationCount = evaluationCount;
    }

    public String getTongGuanMiJuanName() {
        return TongGuanMiJuanName;
    }

    public void setTongGuanMiJuanName(String tongGuanMiJuanName) {
        TongGuanMiJuanName = tongGuanMiJuanName;
    }

    public String getEvalStr() {
        return EvalStr;
    }

    public void setEvalStr(String evalStr) {
        EvalStr = evalStr;
    }

    public String getGoodEvaluationRatio() {
        return GoodEvaluationRatio;
    }

    public void setGoodEvaluationRatio(String goodEvaluationRatio) {
        GoodEvaluationRatio = goodEvaluationRatio;
    }

    public List<String> getTongGuanMiJuanDetail() {
        return TongGuanMiJuanDetail;
    }

    public void setTongGuanMiJuanDetail(List<String> tongGuanMiJuanDetail) {
        TongGuanMiJuanDetail = tongGuanMiJuanDetail;
    }

    public String getTongGuanMiJuanShortName() {
        return TongGuanMiJuanShortName;
    }

    public void setTongGuanMiJuanShortName(String tongGuanMiJuanShortName) {
        TongGuanMiJuanShortName = tongGuanMiJuanShortName;
    }

    public List<String> getBannerList() {
        return BannerList;
    }

    public void setBannerList(List<String> bannerList) {
        BannerList = bannerList;
    }

    public List<ServiceItem> getServiceList() {
        return ServiceList;
    }

    public void setServiceList(List<ServiceItem> serviceList) {
        ServiceList = serviceList;
    }

    public SaleInfo getSaleInfo() {
        return SaleInfo;
    }

    public void setSaleInfo(SaleInfo saleInfo) {
        SaleInfo = saleInfo;
    }

    public List<Evaluation> getTopEvaluation() {
        return TopEvaluation;
    }

    public void setTopEvaluation(List<Evaluation> topEvaluation) {
        TopEvaluation = topEvaluation;
    }

    public double getNormalPrice() {
        return NormalPrice;
    }

    public void setNormalPrice(double normalPrice) {
        NormalPrice = normalPrice;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public void setExpireTime(String expireTime) {
        ExpireTime = expireTime;
    }

    public String getShareDesc() {
        return ShareDesc;
    }

    public void setShareDesc(String shareDesc) {
        ShareDesc = shareDesc;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        ShareTitle = shareTitle;
    }

    public int getProductCount() {
        return ProductCount;
    }

    public void setProductCount(int productCount) {
        ProductCount = productCount;
    }

    public int getLastCount() {
        return LastCount;
    }

    public void setLastCount(int lastCount) {
        LastCount = lastCount;
    }

    public String getPromotionImg() {
        return PromotionImg;
    }

    public void setPromotionImg(String promotionImg) {
        PromotionImg = promotionImg;
    }

    /**
     * As an inner class, a SaleInfo can be created only with an enclosing response, written as
     * response.new SaleInfo(), and default Java serialization writes that hidden outer reference
     * along with it.
     */
    public class SaleInfo implements Serializable {
        private static final long serialVersionUID = 368011154059835257L;
        private String DiscountName;
        private double OriPrice;
        /**
         * OriPrice and SalePrice are stored independently; nothing here requires the sale price to
         * be the lower one.
         */
        private double SalePrice;
        private String EndDate;

        public String getDiscountName() {
            return DiscountName;
        }

        public void setDiscountName(String discountName) {
            DiscountName = discountName;
        }

        public double getOriPrice() {
            return OriPrice;
        }

        public void setOriPrice(double oriPrice) {
            OriPrice = oriPrice;
        }

        public double getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(double salePrice) {
            SalePrice = salePrice;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

    }

    /**
     * 服务
     */
    public class ServiceItem implements Serializable {
        /**
         * ServiceItem is also an inner class, so it carries the same hidden reference to its
         * enclosing response; this fixed id plays the same role as the outer one.
         */
        private static final long serialVersionUID = 6647144640621735688L;
        /**
         * 服务ID
         */
        private int ServiceId;
        /**
         * 服务名称
         */
        private String ServiceName;
        /**
         * 服务描述
         */
        private String ServiceDescription;

        public int getServiceId() {
            return ServiceId;
        }

        public void setServiceId(int serviceId) {
            ServiceId = serviceId;
        }

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String serviceName) {
            ServiceName = serviceName;
        }

        public String getServiceDescription() {
            return ServiceDescription;
        }

        public void setServiceDescription(String serviceDescription) {
            ServiceDescription = serviceDescription;
        }

        /**
         * The outer toString prints ServiceList through the list's own toString, which for the
         * standard java.util lists calls this method on each item.
         */
        @Override
        public String toString() {
            return "ServiceItem{" +
                    "ServiceId=" + ServiceId +
                    ", ServiceName='" + ServiceName + '\'' +
                    ", ServiceDescription='" + ServiceDescription + '\'' +
                    '}';
        }
    }

    /**
     * ProductList, ShareDesc, ShareTitle, ProductCount, LastCount and PromotionImg are left out,
     * and SaleInfo has no toString of its own, so it prints in the default class-name-and-hash
     * form.
     */
    @Override
    public String toString() {
        return "TongGuanMiJuanResponse{" +
                "IsBuy=" + IsBuy +
                ", IsSale=" + IsSale +
                ", TongGuanMiJuanId=" + TongGuanMiJuanId +
                ", EvaluationCount=" + EvaluationCount +
                ", TongGuanMiJuanName='" + TongGuanMiJuanName + '\'' +
                ", EvalStr='" + EvalStr + '\'' +
                ", GoodEvaluationRatio='" + GoodEvaluationRatio + '\'' +
                ", TongGuanMiJuanDetail='" + TongGuanMiJuanDetail + '\'' +
                ", TongGuanMiJuanShortName='" + TongGuanMiJuanShortName + '\'' +
                ", BannerList=" + BannerList +
                ", ServiceList=" + ServiceList +
                ", SaleInfo=" + SaleInfo +
                ", TopEvaluation=" + TopEvaluation +
                ", Teachers=" + Teachers +
                ", NormalPrice=" + NormalPrice +
                ", ExpireTime='" + ExpireTime + '\'' +
                '}';
    }
}
