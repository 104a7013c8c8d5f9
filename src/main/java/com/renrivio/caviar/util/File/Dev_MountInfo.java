package com.renrivio.caviar.util.File;

/**
 * 存储设备挂载信息；IDev 的查询结果类型
 */
public class Dev_MountInfo {

    /**
     * 一个挂载点的信息
     */
    public static class DevInfo {
    }
}
