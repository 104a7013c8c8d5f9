/*
 * Holder for an organisation authentication request. It has six String fields with getters only,
 * so unlike AuthenticateEntity its values cannot be set through its own methods.
 */
package com.renrivio.caviar.model.entity.person;

// 机构认证提交信息
public class AuthenticateOrgEntity {
    private String orgName;// 机构名称
    private String orgAddr;// 机构地址
    private String holderName;// 负责人
    private String holderPhone;// 负责人电话
    private String orgDesc;// 机构说明
    private String orgImg;// 机构证件照

    public String getOrgName() {
        return orgName;
    }

    public String getOrgAddr() {
        return orgAddr;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getHolderPhone() {
        return holderPhone;
    }

    public String getOrgDesc() {
        return orgDesc;
    }

    public String getOrgImg() {
        return orgImg;
    }
}
