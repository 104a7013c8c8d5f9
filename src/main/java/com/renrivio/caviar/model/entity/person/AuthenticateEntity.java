/*
 * Mutable form for a personal authentication request: eight String fields, each with a getter and
 * setter, so a screen can fill it one field at a time. It neither extends BaseEntity nor
 * implements Serializable, unlike the response entities around it.
 */
package com.renrivio.caviar.model.entity.person;

// 个人认证提交信息
public class AuthenticateEntity {
    /**
     * The setters store whatever they are given, null included, and no format or emptiness check
     * happens in this class.
     */
    private String name;// 姓名
    private String phone;
    /**
     * No length or checksum check happens here.
     */
    private String idcard;// 身份证号
    private String example;
    private String company;// 公司
    private String desc;// 认证说明
    private String frontImg;// 身份证正面
    private String backImg;// 身份证反面

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public void setFrontImg(String frontImg) {
        this.frontImg = frontImg;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }
}
