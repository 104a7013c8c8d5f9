/*
 * Gathers app-wide string keys in one class: three are built when the class loads by adding a
 * fixed prefix to a short key, and the rest are plain literals used as they are.
 */
package com.renrivio.caviar.base;

public class Constants {

  public static final String MEMBER_ID = getPrefixConstant("member_id");
  public static final String CONVERSATION_ID = getPrefixConstant("conversation_id");
  public static final String GROUP_USERNAME = "item_groups";
  public static final String SP_NAME="Categorys";
  public static final String SP_FILE_NAME_CATEGORYS="spCategorys";
  public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
  public static final String CHAT_ROOM = "item_chatroom";
  public static final String ACCOUNT_REMOVED = "account_removed";
  public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
  public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
  public static final String ACTIVITY_TITLE=getPrefixConstant("activity_title");
  public static final String SQUARE_CONVERSATION_ID="55cd829e60b2b52cda834469";

  private static final String LEANMESSAGE_CONSTANTS_PREFIX = "com.leancloud.im.guide";

  /**
   * Joins prefix and key with no separator, so "member_id" becomes
   * "com.leancloud.im.guidemember_id". The prefix is a compile-time constant, so it is inlined and
   * the fields above get its value even though they are declared before it.
   */
  private static String getPrefixConstant(String coonstant) {
    return LEANMESSAGE_CONSTANTS_PREFIX + coonstant;
  }
}
