/*
 * Wallet-page banner response: msg holds one image and one link, both read-only Strings.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 钱包页 banner
public class WalletBannerEntity extends BaseEntity implements Serializable {
    private WalletBanner msg;

    public WalletBanner getMsg() {
        return msg;
    }

    public static class WalletBanner implements Serializable {
        /**
         * Image and target link come as a pair, with no list of banners.
         */
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
