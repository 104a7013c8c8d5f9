/*
 * Caches four skill records as JSON text, one per key, by converting AllSkillEntity.skill objects
 * with Gson and passing the strings to the inherited get, put and remove. Each getter treats an
 * empty stored string as no skill and returns null. clearCacheSkill removes all four keys
 * together.
 */
package com.renrivio.caviar.util.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renrivio.caviar.model.entity.AllSkillEntity;
import com.renrivio.caviar.widget.base.BasePreferences;

public class SkillPreferences extends BasePreferences {
    public static final String KEY_SKILL_DANMA = "danma_info";
    public static final String KEY_SKILL_CHANNGE_WORD_INFO="channge_word_info";
    public static final String KEY_SKILL_ASSAULT_INFO="assault_info";
    public static final String KEY_SKILL_SILENCE_INFO="silence_info";






    /**
     * 獲得弹幕技能
     * @return
     */
    public static AllSkillEntity.skill getDanmaSkill(){
        // The empty default passed to get sends an absent value down the null branch. Stored JSON
        // that Gson cannot parse is not caught here, so its exception reaches the caller.
        String danmaInfo= get(KEY_SKILL_DANMA,"");
        if (!TextUtils.isEmpty(danmaInfo)) {
            return new Gson().fromJson(danmaInfo, AllSkillEntity.skill.class);
        }else {
            return null;
        }

    }

    public static void putDanmaSkill(AllSkillEntity.skill danma){
        // A null skill becomes the JSON text null, which is not empty, so getDanmaSkill later
        // hands it to Gson and gets null back.
        String danmaInfo=new Gson().toJson(danma);
        put(KEY_SKILL_DANMA,danmaInfo);
    }

    /**
     * 獲得改词技能
     * @return
     */
    public static AllSkillEntity.skill getChanngeWordSkill(){
        String channge_word_info= get(KEY_SKILL_CHANNGE_WORD_INFO,"");
        if (!TextUtils.isEmpty(channge_word_info)) {
            return new Gson().fromJson(channge_word_info, AllSkillEntity.skill.class);
        }else {
            return null;
        }

    }

    public static void putChanngeWordSkill(AllSkillEntity.skill channgeWord){
        String danmaInfo=new Gson().toJson(channgeWord);
        put(KEY_SKILL_CHANNGE_WORD_INFO,danmaInfo);
    }

    /**
     * 獲得突袭技能
     * @return
     */
    public static AllSkillEntity.skill getAssaultSkill(){
        String assault_info= get(KEY_SKILL_ASSAULT_INFO,"");
        if (!TextUtils.isEmpty(assault_info)) {
            return new Gson().fromJson(assault_info, AllSkillEntity.skill.class);
        }else {
            return null;
        }

    }

    public static void putAssaultSkill(AllSkillEntity.skill assaultInfo){
        String info=new Gson().toJson(assaultInfo);
        put(KEY_SKILL_ASSAULT_INFO,info);
    }

    /**
     * 獲得禁言技能
     * @return
     */
    public static AllSkillEntity.skill getSilenceSkill(){
        String silence_info= get(KEY_SKILL_SILENCE_INFO,"");
        if (!TextUtils.isEmpty(silence_info)) {
            return new Gson().fromJson(silence_info, AllSkillEntity.skill.class);
        }else {
            return null;
        }

    }

    public static void putSilenceSkill(AllSkillEntity.skill silenceInfo){
        String info=new Gson().toJson(silenceInfo);
        put(KEY_SKILL_SILENCE_INFO,info);
    }


    /**
     * Removes the same four keys the put methods write, so every getter afterwards returns null; a
     * new skill key has to be added here too.
     */
    public static void clearCacheSkill(){
        remove(KEY_SKILL_DANMA);
        remove(KEY_SKILL_CHANNGE_WORD_INFO);
        remove(KEY_SKILL_ASSAULT_INFO);
        remove(KEY_SKILL_SILENCE_INFO);
    }
}
