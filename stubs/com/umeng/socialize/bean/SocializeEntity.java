// Stand-in for the Umeng social SDK (com.umeng.socialize): the social entity an answer carries.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
