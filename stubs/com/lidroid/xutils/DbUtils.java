// Stand-in for xUtils 2 (com.lidroid.xutils): DbUtils, only declared as a field type (util/ViewTemplateDownload), never called.
package com.lidroid.xutils;

public class DbUtils {
}
