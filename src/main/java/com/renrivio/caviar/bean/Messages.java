/*
 * System message list under the news key, plus the response code.
 */
package com.renrivio.caviar.bean;

import java.util.List;

/**
 * 系统消息列表
 */
public class Messages extends baseBean {
    private List<Msg> news;

    public List<Msg> getNews() {
        return news;
    }
}
