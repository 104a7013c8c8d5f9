/*
 * Mutable pair of an edit target code and its new text.
 */
package com.renrivio.caviar.model.entity.person;

// 文字编辑结果, 经 RxBus "edit_text_observer" 传回
public class EditTextEntity {
    /**
     * An int code that tells the receiver which field the content belongs to.
     */
    private int type;// 编辑项
    private String content;// 编辑后的内容

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
