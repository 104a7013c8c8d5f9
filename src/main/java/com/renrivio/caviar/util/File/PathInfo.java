/*
 * Serializable holder pairing two public path strings, named big and small.
 */
package com.renrivio.caviar.util.File;

import java.io.Serializable;

public class PathInfo implements Serializable {
  public String bigPath;
  public String smallPath;
}
