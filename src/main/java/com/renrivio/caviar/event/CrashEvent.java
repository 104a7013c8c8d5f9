/*
 * Carries seven string fields that describe a crash: Android version, firm, time, app version,
 * phone version, cpu and the crash text. Each field has a getter and a setter.
 */
package com.renrivio.caviar.event;

public class CrashEvent {
    private String androidVersion;
    private String firm;
    private String time;
    private String appVersion;
    private String phoneVersion;
    private String cpu;
    private String crashInfo;

    /**
     * Leaves every field null; fill them in through the setters.
     */
    public CrashEvent() {
    }

    /**
     * All seven parameters are Strings, so passing them in another order still compiles but stores
     * values in the wrong fields. The expected order is androidVersion, firm, time, appVersion,
     * phoneVersion, cpu, crashInfo.
     */
    public CrashEvent(String androidVersion, String firm, String time, String appVersion, String phoneVersion, String cpu, String crashInfo) {
        this.androidVersion = androidVersion;
        this.firm = firm;
        this.time = time;
        this.appVersion = appVersion;
        this.phoneVersion = phoneVersion;
        this.cpu = cpu;
        this.crashInfo = crashInfo;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getFirm() {
        return firm;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getCrashInfo() {
        return crashInfo;
    }

    public void setCrashInfo(String crashInfo) {
        this.crashInfo = crashInfo;
    }
}
