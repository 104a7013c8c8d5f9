/*
 * Declares an empty, package-private abstract class with no members.
 */
package com.renrivio.caviar.widget.live.autobahn;

abstract class Doxygen {

}
