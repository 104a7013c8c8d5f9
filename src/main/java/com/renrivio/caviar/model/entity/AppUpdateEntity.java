/*
 * Update-check reply: msg carries the newest version, a force flag, the download address and the
 * notes, all as strings, so force is compared with "1" and the version parsed before any numeric
 * comparison.
 */
package com.renrivio.caviar.model.entity;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 版本更新信息
public class AppUpdateEntity extends BaseEntity implements Serializable {

    private AppUpdate msg;

    public AppUpdate getMsg() {
        return msg;
    }

    public static class AppUpdate implements Serializable {
        private String interVersion;// 最新版本号
        private String force;// 是否强制升级 1:强制
        private String url;// 下载地址
        private String content;// 更新内容

        public String getInterVersion() {
            return interVersion;
        }

        public String getForce() {
            return force;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
