/*
 * Holds a crash record as eight strings: a time, four fields suffixed V, a company, a class name
 * and crash info. Each has a getter and setter with no checks. The class extends BaseEntity and is
 * Serializable, so a filled instance can be passed or stored as one object.
 */
package com.renrivio.caviar.model.entity;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

public class ErrExceptionEntity extends BaseEntity implements Serializable {

    /**
     * The time is kept as a String, so its format is whatever the caller sets; nothing here parses
     * or checks it.
     */
    private String time;
    private String codeV;
    private String appV;
    private String cpuV;
    private String company;
    private String phoneV;
    private String className;
    private String crashInfo;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCodeV() {
        return codeV;
    }

    public void setCodeV(String codeV) {
        this.codeV = codeV;
    }

    public String getAppV() {
        return appV;
    }

    public void setAppV(String appV) {
        this.appV = appV;
    }

    public String getCpuV() {
        return cpuV;
    }

    public void setCpuV(String cpuV) {
        this.cpuV = cpuV;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhoneV() {
        return phoneV;
    }

    public void setPhoneV(String phoneV) {
        this.phoneV = phoneV;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * This stays null until setCrashInfo is called.
     */
    public String getCrashInfo() {
        return crashInfo;
    }

    public void setCrashInfo(String crashInfo) {
        this.crashInfo = crashInfo;
    }
}
