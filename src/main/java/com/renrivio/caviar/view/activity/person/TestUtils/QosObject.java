package com.renrivio.caviar.view.activity.person.TestUtils;

/**
 * Holder for one performance sample: memory sizes as ints and CPU usage as a string; nothing here
 * checks or converts the values.
 */
public class QosObject {
	public int vss;  //virtual set size,虚拟内存空间
	public int pss;  //proportional set size,按比例分摊的物理内存
	public String cpuUsage;//cpu使用率
}
