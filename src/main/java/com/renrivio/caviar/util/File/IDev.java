/*
 * Declares two getters returning Dev_MountInfo.DevInfo, one external, one internal.
 */
package com.renrivio.caviar.util.File;

interface IDev {
  Dev_MountInfo.DevInfo getExternalInfo();
  Dev_MountInfo.DevInfo getInternalInfo();
}
