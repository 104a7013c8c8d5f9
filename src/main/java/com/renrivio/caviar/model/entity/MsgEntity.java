/*
 * Holds a public list of Strings named Str beside private ret and info strings that have no
 * accessors.
 */
package com.renrivio.caviar.model.entity;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = -4720207227503960318L;
    private String ret;
    private String info;

    public ArrayList<String> Str;
}
