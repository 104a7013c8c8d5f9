/*
 * Serializable record with public fields for a user id, a skill type and a time.
 */
package com.renrivio.caviar.model.entity;

import java.io.Serializable;

public class SkillEventEntity implements Serializable {

    public String userId;
    public int skillType;//技能类型
    public int time;
}
